/*
 * Request carrying the ID of one department whose users are wanted.
 */
package android.approvalprocess.entities;

public class ContactsDeptUsersRequest {

    public String ID; //部门ID
}
