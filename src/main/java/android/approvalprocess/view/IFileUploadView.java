/*
 * View callbacks for uploaded image lists with the raw response, and for a completed delete.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.WarehouseReviewDetailResult;

import com.android.library.base.IView;

import java.util.List;

public interface IFileUploadView extends IView {
    void setUploadImage(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> fileList, String response);

    void deleteSuccess(String response);
}
