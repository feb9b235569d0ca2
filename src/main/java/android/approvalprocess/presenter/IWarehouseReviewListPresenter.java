/*
 * Contract for fetching one page of warehouse reviews filtered by warehouse and status.
 */
package android.approvalprocess.presenter;

public interface IWarehouseReviewListPresenter {
    void getList(final int pageIndex, final String warehouse, final int status);
}
