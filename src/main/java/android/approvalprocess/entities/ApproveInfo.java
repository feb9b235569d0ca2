package android.approvalprocess.entities;

/**
 * 审批详情实体
 */
public class ApproveInfo {

    /*审批流程步骤名称*/
    public String NodeName = "";
    /*提交人*/
    public String UserName = "";
    /*审批步骤操作类型（待提交；待审批；正常审批；转交审批；初审；复审；会签；备案；会签加签；会签减签；抄送）*/
    public String ApproveOperate = "";
    /*审批日期*/
    public String ApproveDate = "";
    /*审批意见实体*/
    public OpinionEntity Opinion = null;
    /*标识ID*/
    public String LinkID;
}
