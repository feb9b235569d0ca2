/*
 * Holds one row of a task list as public string fields, plus a flag that decides whether a
 * bookmark button is shown.
 */
package android.approvalprocess.entities;

public class ErpTaskListItem {

    public String Company;
    public String Template;
    public String CreataDate;
    public String Number;
    public String IsFeedback;
    public String WsType;
    public String User;
    public String WorkItemID;
    public boolean ShowBookMarkButton;
}
