/*
 * Groups a workflow item, an order and a key text string for one search.
 */
package android.approvalprocess.entities;

public class OaSearchEntity {
    public WFItemEntity WFItemEntity;
    public OrderEntity OrderEntity;
    public String Keytext;
}
