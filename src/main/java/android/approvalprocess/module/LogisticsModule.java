/*
 * Presenter that loads one page of the transport list. getLogisticsList copies the filter fields
 * of a TransportListRequest into a JSON body, calls the TransportList action, and posts a
 * successful response into the LiveData that getLogistics returns. A failure shows the server's
 * error message on the view. getLogistics must be called before a response arrives, since the
 * handler posts into that field without creating it.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.TransportListRequest;
import android.approvalprocess.entities.TransportListResponse;
import android.approvalprocess.injector.ContextLife;
import android.content.Context;

import androidx.lifecycle.LiveData;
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

public class LogisticsModule extends BasePresenter<IView> {
    private ApiService mService;
    private Context mContext;
    private MutableLiveData<TransportListResponse> mLogisticsListData;
    private String userID;

    /**
     * 注解标注构造函数
     */
    @Inject
    public LogisticsModule(ApiService service, @Named("UserID") String UserID, @ContextLife("Application") Context context) {
        this.mService = service;
        this.mContext = context;
        this.userID = UserID;
    }

    /**
     * Creates the shared LiveData on the first call and returns the same instance on later calls.
     */
    public LiveData<TransportListResponse> getLogistics() {
        if (mLogisticsListData == null) {
            mLogisticsListData = new MutableLiveData<>();
        }
        return mLogisticsListData;
    }

    /**
     * @param request filter and page of the transport list
     */
    public void getLogisticsList(final TransportListRequest request) {
        // Deferring through one dummy item builds the body only on subscription, and a
        // JSONException from apply reaches the subscriber as an error.
        Flowable.just(1).flatMap(new Function<Integer, Publisher<TransportListResponse>>() {
            @Override
            public Publisher<TransportListResponse> apply(Integer integer) throws Exception {
                JSONObject m = new JSONObject();
                m.put("Key", request.Key);
                m.put("TransportMode", request.TransportMode);
                m.put("fromProvinceID", request.fromProvinceID);
                m.put("fromCityID", request.fromCityID);
                m.put("fromCountyID", request.fromCountyID);
                m.put("toProvinceID", request.toProvinceID);
                m.put("toCityID", request.toCityID);
                m.put("toCountyID", request.toCountyID);
                // PageIndex is converted to its string form, so page 3 is sent as "3", while the
                // other fields are put as they are.
                m.put("PageIndex", request.PageIndex + "");
                return mService.getLogisticsList("TransportList", m.toString());
            }
        }).compose(mView.composeSchedulers())
                .  //变换线程
                        compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<TransportListResponse, IView>(mView) {
                    @Override
                    public void onNext(TransportListResponse result) {
                        // Each successful page replaces the LiveData's value rather than being
                        // appended, so observers see only the latest page.
                        if (result.isSuccess()) {
                            mLogisticsListData.postValue(result);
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
