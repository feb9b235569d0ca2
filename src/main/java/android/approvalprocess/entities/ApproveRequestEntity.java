package android.approvalprocess.entities;

/**
 * 审批提交实体
 */
public class ApproveRequestEntity {

    /**操作数据**/
    public OperationDataEntity OperationData = null;
    /**窗体数据项字符串**/
    public String FormFieldDataString = "";
    /**自定义命令实体**/
    public CommandEntity Command = null;
    /**邀请处理实体**/
    public InviteDealEntity InviteDeal = null;
}
