/*
 * Pairs operation data with the feedback user IDs; the data starts null and the IDs empty.
 */
package android.approvalprocess.entities;

public class FeedbackRequestEntity {

    public OperationDataEntity OperationData;
    public String FeedbackUserIDs;

    public FeedbackRequestEntity() {
        OperationData = null;
        FeedbackUserIDs = "";
    }

}
