/*
 * Extends BaseResponse with the user entries plus a maximum approve count and its message.
 */
package android.approvalprocess.entities;

import java.util.List;

public class TrainApproveUsersResponse extends BaseResponse {
    public List<TrainApproveUsers> TrainUserListItems;
    public int MaxApproveCount;
    public String MaxApproveMsg;
}
