/*
 * Request for one user's calendar on one date, both given as strings.
 */
package android.approvalprocess.entities;

public class CalendarByDayRequest {
    public String UserID;
    public String Date;

}
