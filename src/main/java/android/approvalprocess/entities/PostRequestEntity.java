/*
 * Request body holding only a user id, empty until set.
 */
package android.approvalprocess.entities;

public class PostRequestEntity {
    public String UserID = "";

    public PostRequestEntity() {
        UserID = "";
    }
}
