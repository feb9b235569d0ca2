/*
 * Presenter for a punch clock that loads a user's clock state and submits punches. Each action is
 * a one-shot RxJava request to ApiService: a successful result is pushed to a LiveData, and a
 * failure's message goes to the view. The user ID and name injected at construction go into the
 * request bodies. Callers must get the LiveData from getPunchClockState or getPunchClock before
 * the matching request returns, since the response handlers post into those fields and never
 * create them. Threading and lifecycle binding come from the view's composeSchedulers and
 * composeLifeCycle transformers.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.PunchClockResult;
import android.approvalprocess.entities.PunchClockStateResult;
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

public class ClockModule extends BasePresenter<IView> {
    private ApiService mService;
    private Context mContext;
    /**
     * Created lazily by getPunchClockState; getPuchClockState posts successful state results here.
     */
    private MutableLiveData<PunchClockStateResult> mClockModule;
    /**
     * Created lazily by getPunchClock; setPuchClock posts successful punch results here.
     */
    private MutableLiveData<PunchClockResult> mPunchClockResult;
    private String userID;
    String UserName;

    /**
     * 注解标注构造函数
     */
    @Inject
    public ClockModule(ApiService service, @Named("UserID") String UserID, @Named("UserName") String UserName, @ContextLife("Application") Context context) {
        this.mService = service;
        this.mContext = context;
        this.userID = UserID;
        this.UserName = UserName;
    }

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards, so every
     * observer shares one stream.
     */
    public LiveData<PunchClockStateResult> getPunchClockState() {
        if (mClockModule == null) {
            mClockModule = new MutableLiveData<>();
        }
        return mClockModule;
    }

    public LiveData<PunchClockResult> getPunchClock() {
        if (mPunchClockResult == null) {
            mPunchClockResult = new MutableLiveData<>();
        }
        return mPunchClockResult;
    }

    /**
     * Starting from one dummy item means the JSON body is built and the service called only when
     * the chain is subscribed. A JSONException thrown in apply reaches the subscriber as an error
     * instead of escaping this method.
     */
    public void getPuchClockState() {
       // 简单来说，Flowable及其相关的类在一开始就采用了反压，而Observable最开始并没有。
        Flowable.just(1).flatMap(new Function<Integer, Publisher<PunchClockStateResult>>() {
            @Override
            public Publisher<PunchClockStateResult> apply(Integer integer) throws Exception {
                JSONObject m = new JSONObject();
                m.put("UserID", userID);
                m.put("Date", "");
                return mService.getPunchClockState("GetPunchClockState", m.toString());
            }
        }).compose(mView.composeSchedulers())
                .  //变换线程
                        compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<PunchClockStateResult, IView>(mView) {//事件处理
                    @Override
                    public void onNext(PunchClockStateResult result) {
                        // Only successful results reach the LiveData; a failure shows its error
                        // message and leaves the last posted value in place.
                        if (result.isSuccess()) {
                            // postValue hands the result to observers on the main thread,
                            // whichever thread delivers onNext.
                            mClockModule.postValue(result);
                        } else {
                            mView.showMsg(result.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onCompleted() {
                    }
                });
    }

    /**
     * lon and lat are sent as Longitude and Latitude, and mobileid as PhoneID; the deferred chain
     * builds the body on subscription, as in getPuchClockState.
     */
    public void setPuchClock(final int type, final double lon, final double lat, final String mobileid) {
        Flowable.just(1).flatMap(new Function<Integer, Publisher<PunchClockResult>>() {
            @Override
            public Publisher<PunchClockResult> apply(Integer integer) throws Exception {
                JSONObject m = new JSONObject();
                m.put("UserID", userID);
                m.put("UserName", UserName);
                m.put("Type", type);
                m.put("Longitude", lon);
                m.put("Latitude", lat);
                m.put("PhoneID", mobileid);
                return mService.punchClock("PunchClock", m.toString());
            }
        }).compose(mView.composeSchedulers())
                .  //变换线程
                        compose(mView.composeLifeCycle())
                .subscribe(new BaseSubscriber<PunchClockResult, IView>(mView) {//事件处理
                    @Override
                    public void onNext(PunchClockResult result) {
                        if (result.isSuccess()) {
                            // The request's type is copied onto the result before posting, so
                            // observers can tell which punch kind a response belongs to.
                            result.setType(type);
                            mPunchClockResult.postValue(result);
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
