/*
 * Workflow template type with ID, Name and an int Order, defaulting to empty strings and 0.
 */
package android.approvalprocess.entities;

public class WorkflowTemplateTypeEntity {

    public WorkflowTemplateTypeEntity(){}

    public String ID = "";
    public String Name = "";
    public int Order = 0;
}
