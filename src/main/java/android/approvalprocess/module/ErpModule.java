/*
 * Presenter that submits an ERP task operation. The request object is serialized to JSON and sent
 * through ApiService.SaveData, with the action name chosen by the caller's key. A successful
 * result tells the view that the task is finished through onTaskFinish, and a failure shows the
 * server's error message. The request runs as a one-shot RxJava chain with the view's scheduler
 * and lifecycle transformers, so nothing is stored between calls.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.ErpTaskOperationRequest;
import android.approvalprocess.entities.TransportListResponse;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.ui.activityui.erp.ErpApploveActivity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.base.IView;
import com.android.library.util.GsonUtils;
import com.android.library.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

public class ErpModule extends BasePresenter<IView> {
    private ApiService mService;
    private Context mContext;
    private MutableLiveData<TransportListResponse> mLogisticsListData;
    private String userID;

    /**
     * 注解标注构造函数
     */
    @Inject
    public ErpModule(ApiService service, @Named("UserID") String UserID, @ContextLife("Application") Context context) {
        this.mService = service;
        this.mContext = context;
        this.userID = UserID;
    }

    /**
     * @param key ErpApploveActivity.NEWERP selects the ErpTaskOperation2 action
     */
    public void FeedBack(final ErpTaskOperationRequest request, String key) {
        // The dummy item defers serialization and the service call until subscription, and an
        // exception thrown in apply arrives as the subscriber's error.
        Flowable.just(1).flatMap(new Function<Integer, Publisher<BaseResult>>() {
            @Override
            public Publisher<BaseResult> apply(Integer integer) throws Exception {
                String json = GsonUtils.toJson(request);
                // Example: a key equal to ErpApploveActivity.NEWERP sends action
                // ErpTaskOperation2, and any other key sends ErpTaskOperation; the JSON body is
                // the same either way.
                String action = StringUtils.isEquals(key, ErpApploveActivity.NEWERP) ? "ErpTaskOperation2" : "ErpTaskOperation";
                return mService.SaveData(action, json);
            }
        }).compose(mView.composeSchedulers())
                .  //变换线程
                        compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<BaseResult, IView>(mView) {//事件处理
                    @Override
                    public void onNext(BaseResult result) {
                        // Success tells the view the operation is done; the result body itself is
                        // not kept or passed on.
                        if (result.isSuccess()) {
                            mView.onTaskFinish();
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
