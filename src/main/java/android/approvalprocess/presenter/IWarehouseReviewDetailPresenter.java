/*
 * Contract for loading a warehouse review by document ID and saving edited review data.
 */
package android.approvalprocess.presenter;

import android.approvalprocess.entities.WarehouseReviewDetailRequest;

public interface IWarehouseReviewDetailPresenter {
    void getDetail(String docID);

    void saveData(WarehouseReviewDetailRequest data);
}
