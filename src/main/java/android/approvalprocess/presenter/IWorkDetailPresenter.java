/*
 * Contract for loading a work detail and saving an edited warehouse assignment.
 */
package android.approvalprocess.presenter;

import android.approvalprocess.entities.EditWarehouseAssignmentRequest;

public interface IWorkDetailPresenter {
    void getDetail(String docuID);

    void saveData(EditWarehouseAssignmentRequest data);
}
