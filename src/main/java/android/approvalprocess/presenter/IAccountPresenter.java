/*
 * Presenter contract for loading a user's departments and uploading images with an appointment
 * request.
 */
package android.approvalprocess.presenter;

import android.approvalprocess.entities.CreateAppointmentRequest;

import java.util.List;

public interface IAccountPresenter {
    void UserDept(String UserCode);
    void FileUpload(CreateAppointmentRequest request, List<String> files);
}
