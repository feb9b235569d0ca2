package android.approvalprocess.entities;

/**
 * GetWarehouseInvestigateList request: one page of the user's warehouse reviews in one state,
 * filtered by Text.
 */
public class WarehouseReviewListRequest {
    private String UserID;
    private int State;
    private String Text;
    private int PageIndex;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setState(int state) {
        State = state;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setPageindex(int pageIndex) {
        PageIndex = pageIndex;
    }
}
