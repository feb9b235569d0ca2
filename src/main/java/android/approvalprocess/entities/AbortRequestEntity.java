/*
 * Abort request carrying a to-do ID and user ID, both defaulting to empty.
 */
package android.approvalprocess.entities;

/**
 * 审批终止实体
 */
public class AbortRequestEntity {
    public String TodoID = "";
    public String UserID = "";
}
