/*
 * Bundles the state for viewing one task taken from a list: title, index and total, the current
 * row, status, paging flags and the rows used for filtering.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

public class ErpTaskParamEntity {

    public String TaskTitle;
    public int DataIndex;
    public int DataTotal ;
    public ErpTaskListItem TaskDataItem;
    public int TaskStatus ;
//    filter用
    public List<ErpTaskListItem> DataList ;

    public Boolean IsPageRequest ;
    public int FlipDirection ;
//    任务书签
    public String WorkTrackingStatusTable;
    /**
     * Gives every field a non-null default except WorkTrackingStatusTable, which stays null until
     * it is set.
     */
    public ErpTaskParamEntity() {
        TaskTitle = "";
        DataIndex = 0;
        DataTotal = 0;
        TaskDataItem = new ErpTaskListItem();
        TaskStatus = 0;
        DataList = new ArrayList<>();
        IsPageRequest = false;
        FlipDirection = 0;

    }
}
