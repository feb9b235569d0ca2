package android.approvalprocess.entities;

/**
 * GetWarehouseAssignmentList request: one page of the user's assignments in one state.
 */
public class GetWarehouseAssignmentListRequest {
    private String UserID;
    private int State;
    private int PageIndex;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setState(int state) {
        State = state;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }
}
