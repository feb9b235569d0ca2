/*
 * View callback that takes a single warehouse review detail entity.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.WarehouseReviewDetailResult;

import com.android.library.base.IView;

public interface IWarehouseReviewDetailView extends IView {
    void refresh(WarehouseReviewDetailResult.EntityBean updata);
}
