/*
 * Mutable holder for one WarehouseReviewDetailResult.EntityBean; result stays null until setResult
 * is called, and getResult returns the last value set.
 */
package android.approvalprocess.eventbus;

import android.approvalprocess.entities.WarehouseReviewDetailResult;

/**
 * 获取仓库审核详情数据事件
 */
public class WarehouseReviewDetailEvent {
    private WarehouseReviewDetailResult.EntityBean result;

    public WarehouseReviewDetailResult.EntityBean getResult() {
        return result;
    }

    public void setResult(WarehouseReviewDetailResult.EntityBean result) {
        this.result = result;
    }
}
