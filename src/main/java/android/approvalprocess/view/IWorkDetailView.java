/*
 * View callback that takes a single warehouse assignment detail entity.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.GetWarehouseAssignmentDetailResult;

import com.android.library.base.IView;

public interface IWorkDetailView extends IView {
    void refresh(GetWarehouseAssignmentDetailResult.EntityBean updata);
}
