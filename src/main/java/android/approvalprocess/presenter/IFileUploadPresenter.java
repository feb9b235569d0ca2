/*
 * Contract for uploading images into a folder and deleting one file.
 */
package android.approvalprocess.presenter;

import java.util.List;

public interface IFileUploadPresenter {
    void FileUpload(List<String> FilePath, String FolderID);
    void FileDelete(String fileID);
}
