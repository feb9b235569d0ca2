package android.approvalprocess.entities;

/**
 * 待审批人员实体
 */
public class ApproverEntity {
    /*步骤名称*/
    public String NodeName = "";
    /*执行人*/
    public String UserName = "";
}
