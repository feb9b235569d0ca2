/*
 * Shows a paged list of warehouses and lets the user filter it. One shared WareHouseRequest holds
 * both the filters and the page index, and the presenter fetches with it. Pull-to-refresh and a
 * returned filter both restart at page 1, and load-more moves to the next page. The presenter
 * answers through refresh(), which replaces the list for page 1 and appends to it for later pages.
 * Tapping a row opens WarehouseDetail for that item's ID, and the filter menu sends the current
 * request to WarehouseConditionActivity to be edited.
 */
package android.approvalprocess.ui.activityui.warehouse;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.adapter.WarehouseSearchAdapter;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.WareHourseSearchResult;
import android.approvalprocess.entities.WareHouseRequest;
import android.approvalprocess.presenter.Impl.WarehouseSearchPresenterImpl;
import android.approvalprocess.view.IWareHouseListView;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.library.widget.XRecyclerView;
import com.android.library.widget.XSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库搜索--仓库查询
 */
public class WarehouseSearchActivity extends BaseActivity<WarehouseSearchPresenterImpl> implements IWareHouseListView {

    /**
     * Ties the filter-screen launch in onOptionsItemSelected to its result in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 10000;
    TextView title;
    XSwipeRefreshLayout mSwipeRefreshLayout;
    XRecyclerView recyclerView;
    WarehouseSearchAdapter adapter;

    /**
     * Shared query state: every fetch path sets its page index before handing it to the presenter,
     * and a filter result replaces the whole object.
     */
    WareHouseRequest request;

    OnItemClickListener clicklistener = new OnItemClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {


            // Reads from the activity's adapter field, not the callback argument, so the position
            // must index that adapter's data.
            WareHourseSearchResult.WarehouseSearchItemsBean data = adapter.getItem(position);
            Bundle b = new Bundle();
            b.putString("ID", data.getID());
            readyGo(WarehouseDetail.class, b);
        }
    };

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        title.setText("仓库查询");

        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView = findViewById(R.id.recyclerview);
        // Starts with an empty list so that the first refresh() can replace it and later pages can
        // append to it.
        adapter = new WarehouseSearchAdapter(R.layout.warehouse_item, new ArrayList<>());
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEnableLoadMore(true);
        //刷新
        mSwipeRefreshLayout.refresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(clicklistener);
        // Must exist before resetData() and before any refresh or load-more callback, because all
        // of them write into it.
        request = new WareHouseRequest();
        resetData();
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Going back to page 1 makes refresh() replace the list instead of appending to it.
            page = 1;
            request.setPageIndex(page);
            mPresenter.getList(request);
        }
    };


    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {
            // Increments before fetching: once page 1 is shown, load-more asks for page 2 and
            // refresh() appends the results.
            page++;
            request.setPageIndex(page);
            mPresenter.getList(request);
        }
    };

    /**
     * Empty strings clear every filter flag and the keyword, so the first fetch is page 1 with no
     * filtering.
     */
    private void resetData() {
        page = 1;
        request.setIsWharf("");
        request.setIsRZKaiping("");
        request.setIsLZKaiping("");
        request.setIsOutdoorWarehouse("");
        request.setIsIndoorWarehouse("");
        request.setIsHighway("");
        request.setIsRailway("");
        request.setKey("");
        request.setPageIndex(page);
        mPresenter.getList(request);
    }

    @Override
    public void refresh(List<WareHourseSearchResult.WarehouseSearchItemsBean> data, boolean hasmore) {

        // The page counter was set before the request, so it tells refresh() whether this result
        // starts a new query or continues the current one.
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.refresh(false);
        // After loadMoreComplete, loadMoreEnd stops further load-more requests when the presenter
        // reports no more pages.
        if (!hasmore) {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled filter screen leaves the previous request and list as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH:
                    page = 1;
                    //执行搜索
                    request = data.getParcelableExtra("COMMON");
                    request.setPageIndex(page);
                    mPresenter.getList(request);
                    break;
            }
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.warehouse_search;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.filter) {
            Bundle b = new Bundle();
            // Sends the current request so that the condition screen starts from the active
            // filters.
            b.putParcelable("COMMON", request);
            readyGoForResult(WarehouseConditionActivity.class, REQUEST_SEARCH, b);
        }
        return true;
    }

}
