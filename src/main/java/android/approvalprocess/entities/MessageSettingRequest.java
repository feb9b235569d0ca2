/*
 * Carries a user ID, two boolean switches and a from/to pair of time strings.
 */
package android.approvalprocess.entities;

public class MessageSettingRequest {
    public String UserID;
    public boolean Status;
    public boolean QuietStauts;
    public String QuietFromTime;
    public String QuietToTime;
}
