/*
 * Holds a single function name, starting as an empty string.
 */
package android.approvalprocess.entities;

public class FunctionEntity {
    public String FunctionName;

    public FunctionEntity() {
        FunctionName = "";
    }
}
