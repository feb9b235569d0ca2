/*
 * Shows the financial index as a single list page titled "金融指数". getRemoteData fetches the items
 * once and passes them to the base list through setData. isLoadMore returns false, so the list
 * never pages.
 */
package android.approvalprocess;

import android.approvalprocess.adapter.JrzsAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.FinancialIndexResponse;
import android.approvalprocess.enums.RequestEnum;
import android.os.Bundle;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;

public class Jrzs extends BaseListActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("金融指数");
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new JrzsAdapter(R.layout.jrzsitem);
    }

    @Override
    protected void getRemoteData() {
        // Flowable.just(1) only starts the chain; flatMap makes the jrzs call with the
        // FinancialIndex action and an empty second argument. The call runs on the io scheduler
        // and delivers on the main thread, and the subscription is bound to this activity's
        // lifecycle. Only the success path is handled here.
        Flowable.just(1)
                .flatMap(integer ->RetrofitUtils.getInstance().create(ApiService.class).
                        jrzs(RequestEnum.FinancialIndex.getValue(),""))
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<FinancialIndexResponse>() {
                    @Override
                    public void onSuccess(FinancialIndexResponse o) {
                        setData(o.getFinancialIndexItems());
                    }
                });
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

}
