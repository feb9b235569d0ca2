/*
 * Request naming one user group by ID, empty by default.
 */
package android.approvalprocess.entities;

public class UsergroupUserRequestEntity {

    public UsergroupUserRequestEntity(){}

    //用户组ID
    public String UsergroupID = "";
}
