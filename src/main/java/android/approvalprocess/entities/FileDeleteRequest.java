/*
 * Names one file to delete by its ID, through a private field with a getter and a setter.
 */
package android.approvalprocess.entities;

public class FileDeleteRequest {
    private String FileID;

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        this.FileID = fileID;
    }
}
