/*
 * Request with a type and a parent key, both null until set.
 */
package android.approvalprocess.entities;

public class SelectItemsRequest {
    public String Type;
    public String Parent;
}
