package android.approvalprocess.entities;

/**
 * DocumentTransmit request: forwards a document to the selected users.
 */
public class DocumentSendRequest {
    private String DocId;
    /**
     * IDs of the receivers, as the caller joined them.
     */
    private String SelectUserIDs;
    private String UserId;

    public void setDocId(String docId) {
        DocId = docId;
    }

    public void setSelectUserIDs(String selectUserIDs) {
        SelectUserIDs = selectUserIDs;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
