package android.approvalprocess.entities;

public class TodoDetailResponse {
    /*是否成功*/
    public Boolean Success = false;
    /*错误消息*/
    public String ErrorMessage = "";
    /*待办详细*/
    public TodoDetailEntity TodoDetail = null;
}
