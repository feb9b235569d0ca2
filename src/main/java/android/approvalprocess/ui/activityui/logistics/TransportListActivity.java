/*
 * Shows a paged, pull-to-refresh logistics query list and uses LogisticsModule as its presenter.
 * Every load sets PageIndex on the single TransportListRequest field and sends it through
 * getLogisticsList. Results come back through the observable from getLogistics(), which fills or
 * extends the adapter. The filter menu hands the current request to TransportCondition and adopts
 * the request it returns, so filters persist across later refreshes and load-more calls. Tapping a
 * row opens TransportDetail with the item as JSON.
 */
package android.approvalprocess.ui.activityui.logistics;

import android.approvalprocess.R;
import android.approvalprocess.TransportCondition;
import android.approvalprocess.TransportDetail;
import android.approvalprocess.adapter.TransportListAdapter;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.TransportListRequest;
import android.approvalprocess.entities.TransportListResponse;
import android.approvalprocess.module.LogisticsModule;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.entitys.BaseGsonEntity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.library.base.IView;
import com.android.library.widget.XRecyclerView;
import com.android.library.widget.XSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

public class TransportListActivity extends BaseActivity<LogisticsModule> implements IView {

    TextView title;
    XSwipeRefreshLayout mSwipeRefreshLayout;
    XRecyclerView recyclerView;

    TransportListAdapter adapter;
    /**
     * The one request object shared by refresh, load-more and the filter screen. Only PageIndex is
     * changed here; the other fields come from TransportCondition.
     */
    TransportListRequest request;

    private static final int REQUEST_SEARCH = 10000;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_transportlist;
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("物流查询");

        mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);

        adapter = new TransportListAdapter(R.layout.transport_item, new ArrayList<TransportListResponse.TransportListItemsBean>());

        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEnableLoadMore(true);
        mSwipeRefreshLayout.refresh(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(clicklistener);

        // request must exist before resetData writes its PageIndex. The observer is attached
        // before that first load is sent.
        request= new TransportListRequest();
        dataObserver();
        resetData();
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    OnItemClickListener clicklistener =new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
            // The tapped row is converted to a JSON string and passed under "Transport", not as
            // the adapter's object.
            TransportListResponse.TransportListItemsBean entity =adapter.getItem(position);

            Intent intent=new Intent();
            String json= BaseGsonEntity.ToJson(entity);

            Bundle bundle=new Bundle();
            bundle.putString("Transport",json);
            intent.putExtras(bundle);

            intent.setClass(TransportListActivity.this, TransportDetail.class);
            startActivity(intent);
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener =new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            resetData();
        }
    };

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener =new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // page is raised first so that the observer, which reads page, appends. For example,
            // from page 2 the next scroll sends PageIndex 3 with the same filters.
            page++;
            request.PageIndex = page;
            mPresenter.getLogisticsList(request);
        }
    };

    /**
     * Reloads from page 1 with the current filters, so the observer replaces the list.
     */
    private void resetData(){
        page=1;
        request.PageIndex = page;
        mPresenter.getLogisticsList(request);
    }

    private void dataObserver(){
        mPresenter.getLogistics().observe(this, new Observer<TransportListResponse>() {
            @Override
            public void onChanged(TransportListResponse result) {
                // page is read when the answer arrives, not when the request was sent, so it
                // reflects the latest reset or load-more. loadMoreEnd stops further load-more
                // calls once the response reports no more data.
                if(page==1){
                    adapter.setNewData(result.getTransportListItems());
                }else{
                    adapter.addData(result.getTransportListItems());
                }
                adapter.loadMoreComplete();
                mSwipeRefreshLayout.refresh(false);
                if(!result.isHasMoreData())
                    adapter.loadMoreEnd();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SEARCH) {
                page=1;
                // The returned request replaces the old one, filters included. page is reset so
                // the observer replaces the rows.
                request = data.getParcelableExtra("COMMON");
                request.PageIndex = page;
                mPresenter.getLogisticsList(request);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is called first, but this method returns true for every item, whether or not it is
        // the filter item.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.filter) {
            Bundle bundle=new Bundle();
            bundle.putParcelable("COMMON",request);
            readyGoForResult(TransportCondition.class,REQUEST_SEARCH,bundle);
        }
        return true;
    }
}
