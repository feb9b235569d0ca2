/*
 * Shows a paged, searchable list of trainings and opens a detail screen for a tapped item. Search
 * text changes, debounced by 500 ms, reset the page to the start and reload. getRemoteData sends
 * the search key, the user ID and the current page, then passes the returned items and the
 * HasMoreData flag to setData from the base list activity. A tapped row's item is serialised to
 * JSON and passed under "Traindetail" to TrainDetail, which reads it back.
 */
package android.approvalprocess;

import android.approvalprocess.adapter.TrainListAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.TrainListItem;
import android.approvalprocess.entities.TrainListResponse;
import android.approvalprocess.enums.RequestEnum;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.entitys.BaseGsonEntity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.GsonUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class TrainList extends BaseListActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.train_list;
    }

    EditText etSearch;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvTitle.setText("员工培训");
        // textChanges also emits the current text on subscription, so this triggers the first
        // load. Changes are held until 500 ms of quiet, so typing "abc" quickly gives one reload,
        // not three.
        RxTextView.textChanges(etSearch).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // The page is reset to PAGE_START so that a new search starts from the first
                    // page and does not continue from an older one.
                    page = PAGE_START;
                    mSwipeRefreshLayout.setRefreshing(true);
                    getRemoteData();
                });
    }

    @Override
    protected RecyclerView.ItemDecoration itemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.bg_color)
                .sizeResId(R.dimen.dp_1).build();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new TrainListAdapter(R.layout.train_item);
    }

    @Override
    protected void getRemoteData() {
        // The request map is built inside flatMap, so the search text and page are read when the
        // chain runs, not when it is built.
        Flowable.just("").flatMap(new Function<String, Publisher<TrainListResponse>>() {
            @Override
            public Publisher<TrainListResponse> apply(String s) {
                HashMap<String, Object> map = new HashMap<>();
                // The server reads the keys Key, UserID and PageIndex.
                map.put("Key", getText(etSearch));
                map.put("UserID", PreferencesUtils.getString(getApplicationContext(), "USERID"));
                map.put("PageIndex", page);
                return RetrofitUtils.getInstance().create(ApiService.class).trainList(RequestEnum.TrainList.getValue(), GsonUtils.toJson(map));
            }
        }).compose(RxSchedulers.io_main()).as(RxLifecycleUtils.bindLifecycle(this)).subscribeWith(new RxSubscriber<TrainListResponse>() {
            @Override
            public void onSuccess(TrainListResponse trainListResponse) {
                // HasMoreData tells the base list whether another page can be loaded.
                setData(trainListResponse.TrainListItems, trainListResponse.HasMoreData);
            }

            @Override
            protected void onComplete(String s) {
                super.onComplete(s);
                // Stops the refresh spinner that the search handler turns on.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        TrainListItem trainListItem = (TrainListItem) adapter.getItem(position);
        Intent intent = new Intent();
        // TrainDetail reads this JSON back from the "Traindetail" extra and uses the item's ID to
        // request the full detail.
        String jsonString = BaseGsonEntity.ToJson(trainListItem);
        Bundle bundle = new Bundle();
        bundle.putString("Traindetail", jsonString);
        intent.putExtras(bundle);
        intent.setClass(this, TrainDetail.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

}
