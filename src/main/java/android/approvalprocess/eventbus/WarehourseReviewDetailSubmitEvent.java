package android.approvalprocess.eventbus;

import android.approvalprocess.entities.WarehouseReviewDetailRequest;

/**
 * 仓库审核详情提交事件: one tab's part of the review (type 1 base info, 2 store, 3 goods, 4 result).
 */
public class WarehourseReviewDetailSubmitEvent {
    private int type;
    private WarehouseReviewDetailRequest.EntityBean request;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WarehouseReviewDetailRequest.EntityBean getRequest() {
        return request;
    }

    public void setRequest(WarehouseReviewDetailRequest.EntityBean request) {
        this.request = request;
    }
}
