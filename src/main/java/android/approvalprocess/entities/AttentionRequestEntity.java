/*
 * To-do and user IDs plus an integer Attention value defaulting to 0.
 */
package android.approvalprocess.entities;

/**
 * 审批关注实体
 */
public class AttentionRequestEntity {
    public String TodoID = "";
    public String UserID = "";
    public int Attention = 0; 
}
