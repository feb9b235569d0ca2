/*
 * Holds paging and filter values: Page starts at 0, isRefreshList true, and UserID and ActName
 * empty.
 */
package android.approvalprocess.entities;

public class PersonalListRequestEntity {

    public int Page = 0;//页数
    public Boolean isRefreshList = true;//是否刷新列表
    public String UserID = "";//用户ID
    public String ActName = "";//流程名称
}
