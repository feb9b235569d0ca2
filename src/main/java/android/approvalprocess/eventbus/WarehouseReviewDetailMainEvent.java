package android.approvalprocess.eventbus;

/**
 * 仓库审核详情事件，不携带数据
 */
public class WarehouseReviewDetailMainEvent {
}
