/*
 * Holds a user group ID and name, both empty strings by default.
 */
package android.approvalprocess.entities;

public class UsergroupEntity {

    public UsergroupEntity(){}

    public String UsergroupID = "";
    public String UsergroupName = "";
}
