/*
 * Reads a FileUpload reply: BaseResult's Success and ErrorMsg, plus Img, which holds the stored
 * file's name, ID and URL.
 */
package android.approvalprocess.entities;

/**
 * FileUpload reply: the stored file.
 */
public class FileUploadResponse extends BaseResult {
    /**
     * No initializer, so Img stays null when the reply has no Img.
     */
    private ImgBean Img;

    public ImgBean getImg() {
        return Img;
    }

    public static class ImgBean {
        private String FileName;
        private String FileID;
        private String FileURL;

        public String getFileName() {
            return FileName;
        }

        public String getFileID() {
            return FileID;
        }

        public String getFileURL() {
            return FileURL;
        }
    }
}
