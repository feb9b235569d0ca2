/*
 * ERP task list query; every field, including the count and dates, is a string.
 */
package android.approvalprocess.entities;

public class ErpOldTaskListRequest {

    public String UserCode;
    public String TopCount;
    public String BeginDate;
    public String EndDate;
    public String ErpTemplateID;
    public String SearchText;
    //1-异步传输，2-同步传输，3-脚本执行（带结果返回）
    public String Operate;
}
