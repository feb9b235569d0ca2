/*
 * Returns the available location choices with a success flag and an error message; the list starts
 * null and Success false.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetERPLocationResponse {

    public List<SelectItem> LocationItems;
    public Boolean Success;
    public String ErrorMsg;

    public GetERPLocationResponse() {
        LocationItems = null;
        Success = false;
        ErrorMsg = "";
    }
}
