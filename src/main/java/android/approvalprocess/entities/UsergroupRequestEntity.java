/*
 * Request holding one UserID, which defaults to an empty string.
 */
package android.approvalprocess.entities;

public class UsergroupRequestEntity {

    public UsergroupRequestEntity(){}

    public String UserID = "";
}
