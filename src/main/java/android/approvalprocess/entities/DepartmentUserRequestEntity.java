/*
 * Request carrying one department ID, empty by default.
 */
package android.approvalprocess.entities;

public class DepartmentUserRequestEntity {

    /*部门ID*/
    public String DepartmentID = "";
}
