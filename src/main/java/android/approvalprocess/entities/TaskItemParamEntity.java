/*
 * Parameters for showing one task out of a list: title, index and total, the current item, status,
 * the full list, a page-request flag and a swipe direction. The constructor makes every object
 * field non-null and sets every number to zero.
 */
package android.approvalprocess.entities;

import java.util.ArrayList;
import java.util.List;

public class TaskItemParamEntity {
    public String TaskTitle;
    public int DataIndex;
    public int DataTotal;
    public TodoEntity TaskDataItem;
    public int TaskStatus;
    public List<TodoEntity> DataList;
    public Boolean IsPageRequest;
    public int FlipDirection;

    public TaskItemParamEntity() {
        TaskTitle = "";
        DataIndex = 0;
        DataTotal = 0;
        TaskDataItem = new TodoEntity();
        TaskStatus = 0;
        DataList = new ArrayList<TodoEntity>();
        IsPageRequest = false;
        //滑动方向 0:无;向左:-1;向右:1;
        FlipDirection = 0;
    }
}
