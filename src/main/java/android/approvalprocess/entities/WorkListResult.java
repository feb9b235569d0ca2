/*
 * Reads one page of the GetWarehouseAssignmentList reply: a summary row per assignment, plus a
 * flag that tells the caller whether to ask for the next PageIndex.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * GetWarehouseAssignmentList reply: one page of warehouse assignments (logistics work orders).
 */
public class WorkListResult extends BaseResult {
    private List<WarehouseAssignmentItemsBean> WarehouseAssignmentItems = new ArrayList<>();
    /**
     * A primitive, so a reply without HasMoreData reads as the last page.
     */
    private boolean HasMoreData;

    public List<WarehouseAssignmentItemsBean> getWarehouseAssignmentItems() {
        return WarehouseAssignmentItems;
    }

    public boolean isHasMoreData() {
        return HasMoreData;
    }

    /**
     * Carries fewer fields than WarehouseAssignment; the full assignment comes from
     * GetWarehouseAssignment by this row's ID.
     */
    public static class WarehouseAssignmentItemsBean {
        private String ID;
        private String Area;
        private String Number;
        /**
         * The period as the server words it.
         */
        private String DateStr;

        public String getID() {
            return ID;
        }

        public String getArea() {
            return Area;
        }

        public String getNumber() {
            return Number;
        }

        public String getDateStr() {
            return DateStr;
        }
    }
}
