/*
 * Request carrying the ID of one contact to look up.
 */
package android.approvalprocess.entities;

public class ContactstUserInfoRequest {

    public String ID; //员工信息ID
}
