/*
 * Holds query, user code and DB strings, each empty by default.
 */
package android.approvalprocess.entities;

public class GetERPCenterRequest {
    public String Query = "";
    public String UserCode = "";
    public String DB = "";
}
