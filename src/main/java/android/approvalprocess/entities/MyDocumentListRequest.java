/*
 * Carries search filters and paging values; PageIndex and PageSize default to 0 when they are not
 * set.
 */
package android.approvalprocess.entities;

// 请求
public class MyDocumentListRequest {
    public String UserID;
    public String DeptID;
    public String SearchKey;
    public int PageIndex;
    public int PageSize;
    public String SignStatus;
}
