/*
 * Filters a customer lookup by domain, department, scope type and search text; HaveErpCode
 * defaults to false.
 */
package android.approvalprocess.entities;

public class GetCRMCustomersRequest {

    public String UserDomain;
    // CRM部门
    public String DeptId;
    // 0:我的跟踪客， 1:全公司
    public int Type;
    // 查询
    public String SearchText;
    // 是否只取cust_code不为空的
    public boolean HaveErpCode = false;
}
