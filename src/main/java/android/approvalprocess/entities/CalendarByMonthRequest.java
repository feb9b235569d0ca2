/*
 * Request for one user's month, with year and month passed as strings.
 */
package android.approvalprocess.entities;

public class CalendarByMonthRequest {

    public String UserID;
    public String Year;
    public String Month;

}
