/*
 * Request body holding only a user id, empty until set.
 */
package android.approvalprocess.entities;

public class PositionRequestEntity {
    public String UserID = "";

    public PositionRequestEntity() {
        UserID = "";
    }
}
