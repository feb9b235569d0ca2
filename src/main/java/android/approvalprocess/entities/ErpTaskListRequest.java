/*
 * Gathers the criteria sent when asking for a task list, with an integer status as its only
 * non-string field.
 */
package android.approvalprocess.entities;

public class ErpTaskListRequest {

    public String UserCode;
    public String ErpTemplateID;
    public String SearchText;
    public String BeginTime;
    public String EndTime;
    public String Operate;
    public int    Status;

}
