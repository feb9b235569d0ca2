/*
 * Holds a location query that is set to an empty string on construction.
 */
package android.approvalprocess.entities;

public class GetERPLocationRequest {
    public String Query;

    public GetERPLocationRequest() {
        Query = "";
    }
}
