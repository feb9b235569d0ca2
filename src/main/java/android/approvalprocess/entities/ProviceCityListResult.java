/*
 * Reads the GetERPCity reply into one flat list; a caller builds the province and city tree by
 * matching each item's ParentID to another item's ID.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * GetERPCity reply: provinces (empty ParentID) and their cities in one flat list.
 */
public class ProviceCityListResult extends BaseResult {
    /**
     * Starts empty, so a reply without CityItems still gives a list to walk.
     */
    private List<CityItemsBean> CityItems = new ArrayList<>();

    public List<CityItemsBean> getCityItems() {
        return CityItems;
    }

    public static class CityItemsBean {
        private String ID;
        private String Name;
        private String ParentID;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getParentID() {
            return ParentID;
        }
    }
}
