/*
 * Reports whether feedback succeeded and why it failed, starting as false with an empty reason.
 */
package android.approvalprocess.entities;

public class FeedbackResponseEntity {
    public Boolean Success;
    public String FeedbackFailedReason;

    public FeedbackResponseEntity() {
        Success = false;
        FeedbackFailedReason = "";
    }
}
