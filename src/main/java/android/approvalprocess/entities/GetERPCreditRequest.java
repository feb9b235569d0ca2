/*
 * Names a customer and a center, both empty strings by default.
 */
package android.approvalprocess.entities;

public class GetERPCreditRequest {
    public String CustNo = "";
    public String CenterNo = "";
}
