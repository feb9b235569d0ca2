/*
 * Holds the invite and read user ID strings with an invite type, starting empty and at 0.
 */
package android.approvalprocess.entities;

public class InviteDealEntity {

    public String InviteUserIDs;
    public String ReadUserIDs;
    public int InviteType;

    public InviteDealEntity() {
        InviteUserIDs = "";
        ReadUserIDs = "";
        InviteType = 0;

    }
}
