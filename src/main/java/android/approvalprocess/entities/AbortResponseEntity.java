package android.approvalprocess.entities;

/**
 * 审批终止实体
 */
public class AbortResponseEntity {
    /**
     * 状态标识：true-成功；false-失败
     */
    public Boolean Success = false;
    /**
     * 失败原因
     */
    public String AbortFailedReason = "";
}
