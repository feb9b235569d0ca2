/*
 * View callback that takes warehouse assignment items plus a refresh flag.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.WorkListResult;

import com.android.library.base.IView;

import java.util.List;

public interface IWorkListView extends IView {

    void refresh(List<WorkListResult.WarehouseAssignmentItemsBean> data,  boolean isRefresh);
}
