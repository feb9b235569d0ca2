/*
 * Returns a success flag, an error message and a VID; the constructor does not set VID, so it
 * stays null.
 */
package android.approvalprocess.entities;

public class GetNewYearVideoResult {

    public Boolean Success;
    public String ErrorMsg;
    public String VID;
    public GetNewYearVideoResult() {
        Success = false;
        ErrorMsg = "";
    }
}
