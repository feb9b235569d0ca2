/*
 * Asks for one page of appointments, filtered by user, department and customer name.
 */
package android.approvalprocess.entities;

public class GetAppointmentListRequest {

    public String UserDomain;
    public String UserID;
    public String DeptID;
    public String CustName;
    public int    PageIndex;
}
