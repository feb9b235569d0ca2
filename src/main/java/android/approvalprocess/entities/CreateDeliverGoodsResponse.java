/*
 * Outcome with a success flag defaulting to false and an error message.
 */
package android.approvalprocess.entities;

public class CreateDeliverGoodsResponse {
    public Boolean Success = false;
    public String ErrorMsg = "";
}
