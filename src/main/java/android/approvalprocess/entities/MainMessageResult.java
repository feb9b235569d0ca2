/*
 * Holds five independent int counts named oa, erp, erp2, file and email, each with its own getter
 * and setter; nothing here sums or checks them.
 */
package android.approvalprocess.entities;

public class MainMessageResult {

    /**
     * Each count starts at 0 and accepts any int, negatives included, because the setters store
     * values unchanged.
     */
    private int oaCount;
    private int erpCount;
    private int erp2Count;
    private int fileCount;
    private int emailCount;

    public int getOaCount() {
        return oaCount;
    }

    public void setOaCount(int oaCount) {
        this.oaCount = oaCount;
    }

    public int getErpCount() {
        return erpCount;
    }

    public void setErpCount(int erpCount) {
        this.erpCount = erpCount;
    }

    public int getErp2Count() {
        return erp2Count;
    }

    public void setErp2Count(int erp2Count) {
        this.erp2Count = erp2Count;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getEmailCount() {
        return emailCount;
    }

    public void setEmailCount(int emailCount) {
        this.emailCount = emailCount;
    }
}
