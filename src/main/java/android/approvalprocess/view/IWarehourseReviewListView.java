/*
 * View callback that takes warehouse review list items plus a refresh flag.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.WarehouseReviewListResult;

import com.android.library.base.IView;

import java.util.List;

public interface IWarehourseReviewListView extends IView {

    void refresh(List<WarehouseReviewListResult.WarehouseInvestigateItemsBean> data, boolean isRefresh);
}
