/*
 * Reads one page of the GetWarehouseInvestigateList reply: summary rows plus a flag for whether a
 * further page exists.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * GetWarehouseInvestigateList reply: one page of warehouse reviews.
 */
public class WarehouseReviewListResult extends BaseResult {
    private List<WarehouseInvestigateItemsBean> WarehouseInvestigateItems = new ArrayList<>();
    /**
     * A primitive, so it reads false when absent; the caller then requests no further PageIndex.
     */
    private boolean HasMoreData;

    public List<WarehouseInvestigateItemsBean> getWarehouseInvestigateItems() {
        return WarehouseInvestigateItems;
    }

    public boolean isHasMoreData() {
        return HasMoreData;
    }

    /**
     * A list summary only; its ID goes into GetWarehouseAssignmentRequest.setID to fetch the full
     * review.
     */
    public static class WarehouseInvestigateItemsBean {
        private String ID;
        private String Company;
        private String Number;
        private String Date;

        public String getID() {
            return ID;
        }

        public String getCompany() {
            return Company;
        }

        public String getNumber() {
            return Number;
        }

        public String getDate() {
            return Date;
        }
    }
}
