/*
 * Fetches a warehouse search listing for the attached IWareHouseListView. getList serializes the
 * caller's WareHouseRequest to JSON and sends it through ApiService inside an RxJava Flowable,
 * then hands the result to the view. Both stream transformers are read from mView, so a view must
 * be attached to the BasePresenter before getList is called. A successful result refreshes the
 * list with its items and the more-data flag; otherwise the server's error message is shown.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.WareHourseSearchResult;
import android.approvalprocess.entities.WareHouseRequest;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.presenter.IWarehouseSearchPresenter;
import android.approvalprocess.view.IWareHouseListView;
import android.content.Context;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.util.GsonUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

public class WarehouseSearchPresenterImpl extends BasePresenter<IWareHouseListView> implements IWarehouseSearchPresenter {

    private ApiService mService;
    private Context mContext;
    private String userID;

    /**
     * Receives from injection the API client, the user ID bound under the name "UserID", and the
     * application-level context.
     */
    @Inject
    public WarehouseSearchPresenterImpl(ApiService service, @Named("UserID") String UserID, @ContextLife("Application") Context context) {
        this.mService = service;
        this.mContext = context;
        this.userID = UserID;
    }

    @Override
    public void getList(final WareHouseRequest request) {
        // Starting from a one-item Flowable and ignoring its value means serialization and the
        // service call run only when the stream is subscribed. Any exception thrown inside apply
        // then travels down the stream as an error instead of escaping getList.
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<WareHourseSearchResult>>() {
                    @Override
                    public Publisher<WareHourseSearchResult> apply(Integer integer) throws Exception {
                        String s = GsonUtils.toJson(request);
                        return mService.getWareHourseSearchList("WarehouseSearch", s);
                    }
                })
                .compose(mView.<WareHourseSearchResult>composeSchedulers())
                .compose(mView.<WareHourseSearchResult>composeLifeCycle())
                .subscribe(new BaseSubscriber<WareHourseSearchResult, IWareHouseListView>(mView) {
                    @Override
                    public void onNext(WareHourseSearchResult result) {
                        if (result.isSuccess()) {
                            mView.refresh(result.getWarehouseSearchItems(), result.isHasMoreData());
                        } else {
                            mView.showMsg(result.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onCompleted() {
                    }
                });
    }
}
