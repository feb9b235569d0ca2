/*
 * Presenter that fetches the province and city list for the current user. getCityList sends the
 * injected user ID as UserCode to the GetERPCity action. A successful result goes into the
 * LiveData from getProviceCityListData, and a failure shows the error message on the view. That
 * getter must run before a response arrives, because the handler posts into the field without
 * creating it.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.ProviceCityListResult;
import android.approvalprocess.injector.ContextLife;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.library.base.BasePresenter;
import com.android.library.base.BaseSubscriber;
import com.android.library.base.IView;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class WarehouseModule extends BasePresenter<IView> {
    private ApiService mService;
    private Context mContext;
    private MutableLiveData<ProviceCityListResult> mProviceCityListData;
    private String userID;

    /**
     * 注解标注构造函数
     */
    @Inject
    public WarehouseModule(ApiService service, @Named("UserID") String UserID, @ContextLife("Application") Context context) {
        this.mService = service;
        this.mContext = context;
        this.userID = UserID;
    }

    /**
     * Returns the MutableLiveData itself rather than a read-only LiveData, so callers can also set
     * values; it is created on the first call and reused after that.
     */
    public MutableLiveData<ProviceCityListResult> getProviceCityListData() {
        if (mProviceCityListData == null)
            mProviceCityListData = new MutableLiveData<>();
        return mProviceCityListData;
    }


    public void getCityList() {
        // The dummy item delays building the body and calling the service until subscription, and
        // exceptions from apply go to the subscriber's error path.
        Flowable.just(1).flatMap(new Function<Integer, Publisher<ProviceCityListResult>>() {
            @Override
            public Publisher<ProviceCityListResult> apply(Integer integer) throws Exception {
                JSONObject m = new JSONObject();
                m.put("UserCode", userID);
                return mService.getCityList("GetERPCity", m.toString());
            }
        }).compose(mView.composeSchedulers())
                .  //变换线程
                        compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<ProviceCityListResult, IView>(mView) {//事件处理
                    @Override
                    public void onNext(ProviceCityListResult result) {
                        // A success replaces the whole list value, and a failure leaves the
                        // previous value and only shows the message.
                        if (result.isSuccess()) {
                            mProviceCityListData.postValue(result);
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
