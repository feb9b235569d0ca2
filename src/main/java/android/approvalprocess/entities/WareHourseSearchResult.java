package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * WarehouseSearch reply: one page of warehouses (the getter form of WarehouseSearchResponse).
 */
public class WareHourseSearchResult extends BaseResult {
    private List<WarehouseSearchItemsBean> WarehouseSearchItems = new ArrayList<>();
    private boolean HasMoreData;

    public List<WarehouseSearchItemsBean> getWarehouseSearchItems() {
        return WarehouseSearchItems;
    }

    public boolean isHasMoreData() {
        return HasMoreData;
    }

    /**
     * One warehouse, the same item as WarehouseSearchItem.
     */
    public static class WarehouseSearchItemsBean extends WarehouseSearchItem {
    }
}
