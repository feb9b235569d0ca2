/*
 * Pairs a user ID with a date string, both stored exactly as given to the constructor.
 */
package android.approvalprocess.entities;

public class KHReportRequest {
    public KHReportRequest(String userID, String date) {
        UserID = userID;
        Date = date;
    }

    public String UserID;
    public String Date;
}
