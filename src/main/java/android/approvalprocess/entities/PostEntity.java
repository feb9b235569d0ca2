/*
 * A post's id and name, both empty strings until set.
 */
package android.approvalprocess.entities;

public class PostEntity {
    public String PostID;
    public String PostName;

    public PostEntity() {
        PostID = "";
        PostName = "";
    }
}
