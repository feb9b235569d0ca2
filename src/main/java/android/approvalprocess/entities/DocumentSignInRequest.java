/*
 * Document handling request with to-do ID, operator, department and feedback text.
 */
package android.approvalprocess.entities;

public class DocumentSignInRequest {
    public String ID; //待办任务ID---每发送一次文档办理接口请求后，都需要留存requestbody中的ID字段或者response中的TodoID
    public String UserID; //当前操作人ID
    public String DeptID;
    public String FeedBack; //文件办理请示内容

}
