/*
 * Lists report entries fetched from the server and opens each one either in a native list screen
 * or in WebViewActivity. getRemoteData sends a request carrying the stored user id.
 * RxSchedulers.io_main handles the threading, and the subscription is bound to the activity
 * lifecycle. The entity's ReportItems become the list. A click checks the item's Url: the value
 * "AppForm" opens BaobiaoList, and any other value is treated as a web address that gets device,
 * app and user parameters appended.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.BaobiaoList;
import android.approvalprocess.R;
import android.approvalprocess.adapter.ReportStatisticsAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.GetReportsEntity;
import android.approvalprocess.entities.GetReportsRequest;
import android.approvalprocess.enums.RequestEnum;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.PreferenceUtils;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.utils.AppUtil;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class ReportStatisticsActivity extends BaseListActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("报表查询");
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ReportStatisticsAdapter(R.layout.report_statistics_item);
    }

    @Override
    protected void getRemoteData() {
        MAApplication mapApplication = (MAApplication) getApplication();
        // UserId is read from the "USERID" preference each time the list is fetched.
        final GetReportsRequest ReportReportsRequest = new GetReportsRequest();

        ReportReportsRequest.UserId = PreferencesUtils.getString(MAApplication.getInstance(), "USERID");
        // Flowable.just(1) only starts the chain, so the request is serialized and the API call is
        // built inside the stream.
        Flowable.just(1)
                .flatMap(new Function<Integer, Publisher<GetReportsEntity>>() {
                    @Override
                    public Publisher<GetReportsEntity> apply(Integer integer) throws Exception {
                        String json = BaseGsonEntity.ToJson(ReportReportsRequest);
                        // The request type key and the JSON body go to the API as separate
                        // arguments.
                        String key = RequestEnum.GetReportsStatistics.getValue();
                        return RetrofitUtils.getInstance().create(ApiService.class).ReportStatisticsList(key, json);

                    }

                }).compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribeWith(new RxSubscriber<GetReportsEntity>() {
                    @Override
                    public void onSuccess(GetReportsEntity entity) {
                        // Only onSuccess is overridden; on failure the list is left as it was and
                        // RxSubscriber's own handling applies.
                        setData(entity.ReportItems);
                    }
                });

    }



    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        GetReportsEntity.ReportItem item=(GetReportsEntity.ReportItem) adapter.getItem(position);
        // This is an exact, case-sensitive match; every other Url goes to the web view branch.
        if (item.Url.equals("AppForm")) {
            startActivity(new Intent(getApplicationContext(), BaobiaoList.class));
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else {
            MAApplication mapApplication = (MAApplication) getApplication();
            String ClientID = PreferenceUtils
                    .getPrefString(getApplicationContext(), "ClientID", "");
            // The parameters start with '&', so the Url is expected to carry a query already; for
            // example "r?id=3" becomes "r?id=3&deviceid=…&appid=…&userid=…".
            String url = item.Url
                    + String.format(
                    "&deviceid=%s&appid=%s&userid=%s",
                    AppUtil.getIMEI(getApplicationContext()),
                    ClientID, mapApplication.LoginEntity.CurrentUser.UserID);
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("title", item.Name);
            intent.putExtra("url", url);
            intent.putExtra("showbottom", false);
            // The back extra is false for reports whose name contains the Chinese word for "test",
            // and true otherwise.
            intent.putExtra("back", !item.Name.contains("测试"));
            startActivity(intent);
        }
    }

    @Override
    protected boolean isLoadMore() {
        // All reports arrive in one response, so there is no paging.
        return false;
    }
}
