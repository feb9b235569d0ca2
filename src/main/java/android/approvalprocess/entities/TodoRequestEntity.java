package android.approvalprocess.entities;

/**
 * The defaults ask for the first page (0) of to-do items (status 0) in descending date order.
 */
public class TodoRequestEntity {
    /*用户ID*/
    public String UserID = "";
    /*搜索条件*/
    public String KeyText = "";
    /*待办状态:0待办,1已办，2特别关注，3发起中 -1传阅*/
    public int TaskStatus = 0;
    /*第X页，从0开始*/
    public int Page = 0;
    /*模板ID*/
    public String WorkflowTemplateId = "";
    /*排序方式：0:日期倒序，1：日期正序*/
    public int OrderType = 0;
}
