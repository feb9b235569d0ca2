package android.approvalprocess.entities;

import java.util.List;

/**
 * Every list starts null, so check each one before iterating. Attention starts false and
 * CanProcess starts true.
 */
public class TodoDetailEntity {
    /*待办信息*/
    public TodoEntity Todo = null;
    /*表单信息*/
    public List<FieldEntity> Fields = null;
    /*审批历史*/
    public List<ApproveInfo> AllApproveInfo = null;
    /*下一节点审批人*/
    public List<ApproverEntity> CurrentApprover = null;
    /*可执行命令*/
    public List<CommandEntity> Commands = null;
    /*是否特别关注*/
    public Boolean Attention = false;
    /*重阅人员*/
    public List<UserEntity> HistoryApproveUsers = null;
    /*是否可执行命令*/
    public boolean CanProcess = true;
}
