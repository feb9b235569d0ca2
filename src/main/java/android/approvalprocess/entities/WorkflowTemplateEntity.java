/*
 * Workflow template with ID, Name, an int Order and TypeId, defaulting to empty strings and 0.
 */
package android.approvalprocess.entities;

public class WorkflowTemplateEntity {

    public WorkflowTemplateEntity(){}

    public String ID = "";
    public String Name = "";
    public int Order = 0;
    public String TypeId = "";
}
