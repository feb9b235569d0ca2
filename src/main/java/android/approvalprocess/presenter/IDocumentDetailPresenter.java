/*
 * Contract for forwarding a document to selected users.
 */
package android.approvalprocess.presenter;

public interface IDocumentDetailPresenter {
    void FileSign(String FileID, String userIDs);
}
