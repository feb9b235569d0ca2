/*
 * Like the file upload view, but both upload and delete callbacks also carry an int position.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.WarehouseReviewDetailResult;

import com.android.library.base.IView;

import java.util.List;

public interface IWarehouseReviewDetailFragmentView extends IView {
    void setUploadImage(List<WarehouseReviewDetailResult.EntityBean.FHLCFOLDERImagesBean> fileList, String response, int position);

    void deleteSuccess(String response, String s, int position);
}
