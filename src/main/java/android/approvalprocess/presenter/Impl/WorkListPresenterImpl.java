/*
 * Loads one page of warehouse assignments for an IWorkListView. getList fills a
 * GetWarehouseAssignmentListRequest with the injected userID, the requested state and the page
 * index, serializes it with GsonUtils, and calls ApiService inside a one-item Flowable whose
 * transformers come from the attached view. A successful result refreshes the list with the page's
 * items and whether more data remains; otherwise the server's error text is shown.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.GetWarehouseAssignmentListRequest;
import android.approvalprocess.entities.WorkListResult;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IWorkListPresenter;
import android.approvalprocess.view.IWorkListView;
import android.content.Context;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.util.GsonUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

public class WorkListPresenterImpl extends BasePresenter<IWorkListView> implements IWorkListPresenter {

    private ApiService mService;
    private Context mContext;
    private String userID;

    @Inject
    public WorkListPresenterImpl(ApiService service, @Named("UserID") String UserID, @ContextLife("Application") Context context) {
        this.mService = service;
        this.mContext = context;
        this.userID = UserID;
    }

    /**
     * State and page are final because the anonymous Function captures them and reads them only
     * when the stream is subscribed.
     */
    @Override
    public void getList(final int State, String text, final int page) {
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<WorkListResult>>() {
                    @Override
                    public Publisher<WorkListResult> apply(Integer integer) throws Exception {
                        GetWarehouseAssignmentListRequest request = new GetWarehouseAssignmentListRequest();
                        request.setUserID(userID);
                        request.setState(State);
                        // The caller's page value is sent unchanged. The isHasMoreData flag from
                        // the reply is forwarded to refresh alongside the items.
                        request.setPageIndex(page);
                        String s = GsonUtils.toJson(request);
                        return mService.LogisticsWorkList("GetWarehouseAssignmentList", s);
                    }
                })
                .compose(mView.<WorkListResult>composeSchedulers())
                .compose(mView.<WorkListResult>composeLifeCycle())
                .subscribe(new BaseSubscriber<WorkListResult, IWorkListView>(mView) {
                    @Override
                    public void onNext(WorkListResult result) {
                        if (result.isSuccess()) {
                            mView.refresh(result.getWarehouseAssignmentItems(), result.isHasMoreData());
                        } else {
                            mView.showMsg(result.getErrorMsg());
                        }
                    }

                    // Left empty because this method shows no progress indicator, so nothing has
                    // to be undone when the stream completes.
                    @Override
                    protected void onCompleted() {
                    }
                });
    }
}
