/*
 * Holds a company query that starts as an empty string.
 */
package android.approvalprocess.entities;

public class GetERPCompanyRequest {

    public String Query = "";
    public GetERPCompanyRequest() {
        Query = "";
    }
}
