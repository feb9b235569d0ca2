package android.approvalprocess.entities;

/**
 * 审批返回实体实体
 */
public class ApproveResponseEntity {
    /**
     * 状态标识：true-成功；false-失败
     */
    public Boolean Success = false;
    /**
     * 失败原因
     */
    public String ApproveFailedReason = "";
}
