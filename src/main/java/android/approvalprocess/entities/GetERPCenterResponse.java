/*
 * Returns the available center choices with a success flag and an error message; the list starts
 * null and Success false.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetERPCenterResponse {

    public List<SelectItem> CenterItems;
    public Boolean Success;
    public String ErrorMsg;

    public GetERPCenterResponse() {
        CenterItems = null;
        Success = false;
        ErrorMsg = "";
    }
}
