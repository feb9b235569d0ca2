/*
 * Presenter for the warehouse-review detail screen. It loads one review by id and saves edits to
 * it, with the same request shape for both. A request object is serialised to JSON and sent
 * through ApiService with an action name inside Flowable.just(1).flatMap. The chain is then passed
 * through the view's scheduler and lifecycle transformers and answered by a BaseSubscriber. Both
 * calls show progress before sending and hide it in onCompleted. The injected user id is the only
 * state that travels into the requests.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.GetWarehouseAssignmentRequest;
import android.approvalprocess.entities.WarehouseReviewDetailRequest;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IWarehouseReviewDetailPresenter;
import android.approvalprocess.view.IWarehouseReviewDetailView;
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
 * 业务单详情
 */
public class WarehouseReviewDetailPresenterImpl extends BasePresenter<IWarehouseReviewDetailView>
        implements IWarehouseReviewDetailPresenter {
    private ApiService mService;
    private Context mContext;
    /**
     * Injected user id. It is added to both the detail request and the save request.
     */
    private String userID;

    @Inject
    public WarehouseReviewDetailPresenterImpl(ApiService mService, @Named("UserID") String UserID, @ContextLife("Application") Context mContext) {
        this.mService = mService;
        this.mContext = mContext;
        this.userID = UserID;
    }

    /**
     * 获取详情数据
     */
    @Override
    public void getDetail(final String id) {
        // Progress is shown before the request is even built. onCompleted is the only place that
        // hides it.
        mView.showProgress();
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<WarehouseReviewDetailResult>>() {
                    @Override
                    public Publisher<WarehouseReviewDetailResult> apply(Integer integer) throws Exception {
                        // The request type is GetWarehouseAssignmentRequest, even though the
                        // action name is "GetWarehouseInvestigate". Only userID and the review id
                        // are set on it.
                        GetWarehouseAssignmentRequest param = new GetWarehouseAssignmentRequest();
                        param.setUserID(userID);
                        param.setID(id);
                        String mJson = GsonUtils.toJson(param);
                        return mService.GetWarehouseReviewDetail("GetWarehouseInvestigate", mJson);
                    }
                })
                .compose(mView.composeSchedulers())
                .compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<WarehouseReviewDetailResult, IWarehouseReviewDetailView>(mView) {
                    @Override
                    public void onNext(WarehouseReviewDetailResult mResult) {
                        if (mResult.isSuccess()) {
                            // Only the entity part of the result goes to the view. On failure the
                            // view keeps its current content and shows the error.
                            mView.refresh(mResult.getEntity());
                        } else {
                            mView.showMsg(mResult.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }


    /**
     * 保存业务单信息
     *
     * @param param
     */
    @Override
    public void saveData(final WarehouseReviewDetailRequest param) {
        mView.showProgress();
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<BaseResult>>() {
                    @Override
                    public Publisher<BaseResult> apply(Integer integer) throws Exception {
                        // The caller's request object is modified in place to carry the user id
                        // before serialisation.
                        param.setUserID(userID);
                        String mJson = GsonUtils.toJson(param);
                        return mService.SaveData("EditWarehouseInvestigate", mJson);
                    }
                }).compose(mView.composeSchedulers())
                .compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<BaseResult, IWarehouseReviewDetailView>(mView) {
                    @Override
                    public void onNext(BaseResult mResult) {
                        if (mResult.isSuccess()) {
                            // onTaskFinish is called before the success message is shown. Failures
                            // call only showMsg, so the screen stays open for another attempt.
                            mView.onTaskFinish();
                            mView.showMsg("保存成功");

                        } else
                            mView.showMsg(mResult.getErrorMsg());
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }
}
