/*
 * Adds a list of task list rows to the base response; the list starts null.
 */
package android.approvalprocess.entities;

import java.util.List;

public class ErpTaskListResponse  extends BaseResponse{

    public List<ErpTaskListItem> ErpTaskListItems = null;

}
