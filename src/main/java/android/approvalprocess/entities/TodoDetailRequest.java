package android.approvalprocess.entities;

public class TodoDetailRequest {
    /*用户ID*/
    public String UserID = "";
    /*待办的ID*/
    public String TodoID = "";
    /*是否允许回复*/
    public Boolean IsFeedBack;
    /*允许催办*/
    public Boolean IsCuiBan;
    /*允许特别关注*/
    public Boolean IsNotify;
    /// 任务状态 0:待办 1:已办 2:特别关注 3:发起的 -1:传阅
    public int TaskStatus;
    /**
     * The flags start false and TaskStatus starts at 0, which is the to-do status in the numbering
     * above.
     */
    public TodoDetailRequest() {
        UserID = "";
        TodoID = "";
        IsFeedBack = false;
        IsCuiBan = false;
        IsNotify = false;
        TaskStatus = 0;
    }
}
