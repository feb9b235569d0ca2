/*
 * Identifies one task to fetch by user, type, number and work item.
 */
package android.approvalprocess.entities;

public class ErpTaskRequest {

    public String UserCode;
    public String WsType;
    public String Number;
    public String WorkItemID;
}
