/*
 * Extends the base response with a list of financial index items.
 */
package android.approvalprocess.entities;

import com.android.library.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FinancialIndexResponse extends BaseResponse {

    private List<FinancialIndexItem> FinancialIndexItems;

    /**
     * When ListUtils.isEmpty reports it empty, the new ArrayList is stored back in the field, so
     * later calls return that same list and additions to it are kept.
     */
    public List<FinancialIndexItem> getFinancialIndexItems() {

        if (ListUtils.isEmpty(FinancialIndexItems))
            FinancialIndexItems = new ArrayList<>();
        return FinancialIndexItems;
    }

    public void setFinancialIndexItems(List<FinancialIndexItem> financialIndexItems) {
        FinancialIndexItems = financialIndexItems;
    }
}
