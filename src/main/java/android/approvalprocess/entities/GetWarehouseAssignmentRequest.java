package android.approvalprocess.entities;

/**
 * Detail request by record ID for the current user (GetWarehouseAssignment, GetWarehouseInvestigate).
 */
public class GetWarehouseAssignmentRequest extends BaseDetailRequest {
    private String UserID;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
