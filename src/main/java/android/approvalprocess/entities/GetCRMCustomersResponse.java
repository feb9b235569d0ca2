/*
 * Extends the base response with the list of matching customers.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetCRMCustomersResponse extends BaseResponse {

    public List<CustomerItem> CustomerItems;
}
