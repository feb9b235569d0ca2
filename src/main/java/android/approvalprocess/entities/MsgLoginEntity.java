/*
 * Holds user identity, display name, password and resource strings, all starting empty rather than
 * null.
 */
package android.approvalprocess.entities;

public class MsgLoginEntity {

    public String UserID = "";
    public String UserName = "";
    public String UserDisplayName = "";
    public String PassWord = "";
    public String Resource = "";

}
