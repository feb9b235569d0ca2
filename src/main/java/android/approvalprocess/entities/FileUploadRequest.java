package android.approvalprocess.entities;

/**
 * The JSON part of a FileUpload: the folder the file goes to and the uploading user.
 */
public class FileUploadRequest {
    private String FolderID;
    private String UserID;

    public void setFolderID(String folderID) {
        FolderID = folderID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
