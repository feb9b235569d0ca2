/*
 * Returns a credit value as a string with a success flag and an error message, starting empty and
 * false.
 */
package android.approvalprocess.entities;

public class GetERPCreditResponse {
    public String Credit;
    public Boolean Success;
    public String ErrorMsg;

    public GetERPCreditResponse() {
        Credit = "";
        Success = false;
        ErrorMsg = "";
    }
}
