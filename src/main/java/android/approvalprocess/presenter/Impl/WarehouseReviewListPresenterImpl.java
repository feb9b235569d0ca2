/*
 * Presenter for the warehouse-review list. It fetches one page of reviews filtered by state and
 * search text. A WarehouseReviewListRequest is serialised to JSON and sent through ApiService with
 * the "GetWarehouseInvestigateList" action. The chain is passed through the view's scheduler and
 * lifecycle transformers. On success the view gets the page's items and whether more pages exist;
 * on failure it gets an error message. No progress indicator is shown or hidden here.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.WarehouseReviewListRequest;
import android.approvalprocess.entities.WarehouseReviewListResult;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IWarehouseReviewListPresenter;
import android.approvalprocess.view.IWarehourseReviewListView;
import android.content.Context;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.util.GsonUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

/**
 * 业务单列表
 */
public class WarehouseReviewListPresenterImpl extends BasePresenter<IWarehourseReviewListView>
        implements IWarehouseReviewListPresenter {
    private ApiService mService;
    private Context mContext;
    /**
     * Injected user id, sent with every list request.
     */
    private String userID;

    @Inject
    public WarehouseReviewListPresenterImpl(ApiService mService, @Named("UserID") String UserID, @ContextLife("Application") Context mContext) {
        this.mService = mService;
        this.mContext = mContext;
        this.userID = UserID;
    }

    /**
     * 获取列表数据
     */
    @Override
    public void getList(final int State, final String text, final int page) {
        // Unlike the detail presenters, no showProgress call is made here, which matches the empty
        // onCompleted below.
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<WarehouseReviewListResult>>() {
                    @Override
                    public Publisher<WarehouseReviewListResult> apply(Integer integer) throws Exception {
                        WarehouseReviewListRequest param = new WarehouseReviewListRequest();
                        param.setUserID(userID);
                        // State, text and page go into the request unchanged. Page becomes the
                        // request's page index, so the caller owns page counting.
                        param.setState(State);
                        param.setText(text);
                        param.setPageindex(page);
                        String mJson = GsonUtils.toJson(param);
                        return mService.WarehouseReviewList("GetWarehouseInvestigateList", mJson);
                    }
                })
                .compose(mView.composeSchedulers())
                .compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<WarehouseReviewListResult, IWarehourseReviewListView>(mView) {
                    @Override
                    public void onNext(WarehouseReviewListResult mResult) {
                        if (mResult.isSuccess()) {
                            // The hasMoreData flag lets the view decide whether to ask for the
                            // next page. The items are handed over exactly as the result holds
                            // them.
                            mView.refresh(mResult.getWarehouseInvestigateItems(),mResult.isHasMoreData());
                        } else {
                            mView.showMsg(mResult.getErrorMsg());
                        }

                    }

                    // Left empty because no progress indicator is shown for list loads.
                    @Override
                    protected void onCompleted() {

                    }
                });
    }
}
