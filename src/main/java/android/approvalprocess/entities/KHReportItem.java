/*
 * Wraps one list of strings; the constructor, getItemList and setItemList all read or replace the
 * same public Items field.
 */
package android.approvalprocess.entities;

import java.util.List;

public class KHReportItem {

    public KHReportItem(List<String> itemList) {
        Items = itemList;
    }

    public List<String> Items;

    public List<String> getItemList() {
        return Items;
    }

    public void setItemList(List<String> itemList) {
        Items = itemList;
    }
}
