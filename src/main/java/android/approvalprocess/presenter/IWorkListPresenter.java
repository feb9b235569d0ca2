/*
 * Contract for fetching a page of work items filtered by warehouse and status.
 */
package android.approvalprocess.presenter;

public interface IWorkListPresenter {
    void getList(final int pageIndex, final String warehouse, final int status);
}
