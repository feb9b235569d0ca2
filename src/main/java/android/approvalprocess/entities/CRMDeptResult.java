package android.approvalprocess.entities;

import java.util.List;

/**
 * Reply to GetCRMDept (the user's CRM departments); DocumentTransmit answers with the same type and
 * only Success/ErrorMsg are read then.
 */
public class CRMDeptResult extends BaseResult {
    private List<CRMDeptItemsBean> CRMDeptItems;

    public List<CRMDeptItemsBean> getCRMDeptItems() {
        return CRMDeptItems;
    }

    /**
     * One department (ID, Name), the same item as GetCRMDeptResponse's CRMDeptItem.
     */
    public static class CRMDeptItemsBean extends CRMDeptItem {
    }
}
