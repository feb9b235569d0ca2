/*
 * Contract for a review detail fragment: upload or delete files by document and type, reset an ERP
 * report from file URLs, and save the final data.
 */
package android.approvalprocess.presenter;

import android.approvalprocess.entities.WarehouseReviewDetailRequest;

import java.util.List;

public interface IWarehouseReviewDetailFragmentPresenter {

    void FileUpload(List<String> FilePath, final String ID, final int type);

    void fileDeleta(String fileID, String docuID, final int type);

    void resetErpReport(final String docuid, String filesURLs);

    void saveData(WarehouseReviewDetailRequest finalData);
}
