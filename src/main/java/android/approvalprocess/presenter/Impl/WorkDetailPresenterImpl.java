/*
 * Loads and saves a single warehouse assignment for an IWorkDetailView. getDetail builds a
 * GetWarehouseAssignmentRequest from the stored userID and the given id, while saveData stamps the
 * userID onto the caller's EditWarehouseAssignmentRequest. Both serialize their request with
 * GsonUtils and call ApiService inside a one-item Flowable. Each call shows the view's progress
 * indicator first and hides it in the subscriber's onCompleted hook. A failed result's error
 * message is routed to showMsg.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.EditWarehouseAssignmentRequest;
import android.approvalprocess.entities.GetWarehouseAssignmentDetailResult;
import android.approvalprocess.entities.GetWarehouseAssignmentRequest;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IWorkDetailPresenter;
import android.approvalprocess.view.IWorkDetailView;
import android.content.Context;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.util.GsonUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

public class WorkDetailPresenterImpl extends BasePresenter<IWorkDetailView> implements IWorkDetailPresenter {

    private ApiService mService;
    private Context mContext;
    /**
     * Injected user ID that is copied into every request this presenter sends.
     */
    private String userID;

    @Inject
    public WorkDetailPresenterImpl(ApiService service, @Named("UserID") String UserID, @ContextLife("Application") Context context) {
        this.mService = service;
        this.mContext = context;
        this.userID = UserID;
    }

    @Override
    public void getDetail(final String id) {
        // Called before subscribing so the indicator appears at once; the matching hideProgress is
        // in onCompleted below.
        mView.showProgress();
        // The request is built inside apply, so it is created only when the stream is subscribed.
        // Any exception raised there becomes a stream error rather than a throw from getDetail.
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<GetWarehouseAssignmentDetailResult>>() {
                    @Override
                    public Publisher<GetWarehouseAssignmentDetailResult> apply(Integer integer) throws Exception {
                        GetWarehouseAssignmentRequest request = new GetWarehouseAssignmentRequest();
                        request.setUserID(userID);
                        request.setID(id);
                        String s = GsonUtils.toJson(request);
                        return mService.GetWarehouseAssignmentDetail("GetWarehouseAssignment", s);
                    }
                })
                .compose(mView.<GetWarehouseAssignmentDetailResult>composeSchedulers())
                .compose(mView.<GetWarehouseAssignmentDetailResult>composeLifeCycle())
                .subscribe(new BaseSubscriber<GetWarehouseAssignmentDetailResult, IWorkDetailView>(mView) {
                    @Override
                    public void onNext(GetWarehouseAssignmentDetailResult result) {
                        // A failed result still arrives through onNext as an ordinary value, not
                        // as a stream error. isSuccess alone decides between showing the entity
                        // and showing the server's error text.
                        if (result.isSuccess()) {
                            mView.refresh(result.getEntity());
                        } else {
                            mView.showMsg(result.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });

    }

    @Override
    public void saveData(final EditWarehouseAssignmentRequest request) {
        mView.showProgress();
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<BaseResult>>() {
                    @Override
                    public Publisher<BaseResult> apply(Integer integer) throws Exception {
                        // This mutates the caller's request object at subscription time. The JSON
                        // therefore always carries this presenter's userID, whatever the caller
                        // had set.
                        request.setUserID(userID);
                        String s = GsonUtils.toJson(request);
                        return mService.SaveData("EditWarehouseAssignment", s);
                    }
                })
                .compose(mView.<BaseResult>composeSchedulers())
                .compose(mView.<BaseResult>composeLifeCycle())
                .subscribe(new BaseSubscriber<BaseResult, IWorkDetailView>(mView) {
                    @Override
                    public void onNext(BaseResult result) {
                        if (result.isSuccess()) {
                            // A successful save only signals onTaskFinish; no data from the result
                            // is passed back to the view.
                            mView.onTaskFinish();
                        } else {
                            mView.showMsg(result.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onCompleted() {
                        mView.hideProgress();
                    }
                });
    }
}
