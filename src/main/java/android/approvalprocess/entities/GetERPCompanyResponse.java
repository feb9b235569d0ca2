/*
 * Returns the available company choices with a success flag and an error message; the list starts
 * null and Success false.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetERPCompanyResponse {

    public List<SelectItem> CompanyItems;
    public Boolean Success;
    public String ErrorMsg;

    public GetERPCompanyResponse() {
        CompanyItems = null;
        Success = false;
        ErrorMsg = "";
    }
}
