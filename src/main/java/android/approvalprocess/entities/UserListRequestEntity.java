/*
 * Paged user-list query; the filters default to empty strings, Page to 0 and isRefreshList to
 * true.
 */
package android.approvalprocess.entities;

public class UserListRequestEntity {



    public UserListRequestEntity() {
    }

    public int Page = 0;
    public Boolean isRefreshList = true;

    public String DepartmentID = "";//部门ID
    public String PositionID = "";//职位ID
    public String UsergroupID = "";//用户组ID
    public String ActName = "";//用户组模板名称

}
