/*
 * Extends the base response with a list of department items.
 */
package android.approvalprocess.entities;

import java.util.List;

public class GetCRMDeptResponse extends BaseResponse {

    public List<CRMDeptItem> CRMDeptItems;


}
