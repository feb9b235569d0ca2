/*
 * Base activity for a paged, pull-to-refresh list: subclasses supply the adapter and fetch rows in
 * getRemoteData, then pass them to setData. initView binds the list and refresh views, initData
 * builds the adapter, and initListData starts the first load through onRefresh. The shared page
 * counter links these steps: onRefresh resets it to PAGE_START, each load-more request increments
 * it, and setData uses it to choose between replacing and appending rows. Refresh and load-more
 * states are closed again in setData and hideLoadingDialog.
 */
package com.android.library.mvvm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.library.R;
import com.android.library.util.ListUtils;
import com.android.library.widget.XRecyclerView;
import com.android.library.widget.XSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.callback.SuccessCallback;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T extends BaseViewModel> extends
        BaseActivity<T> implements SwipeRefreshLayout.OnRefreshListener {
    protected static final int PAGE_SIZE = 15;
    protected static final int PAGE_START = 1;
    /**
     * Page currently being requested; while it equals PAGE_START the next setData replaces the
     * list rather than appending to it.
     */
    protected int page = PAGE_START;
    protected XSwipeRefreshLayout mSwipeRefreshLayout;
    protected XRecyclerView mRecyclerView;
    protected BaseQuickAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView = findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mRecyclerView.setLayoutManager(createLayoutManager());
        // An override returning null means no divider is added.
        RecyclerView.ItemDecoration itemDecoration = itemDecoration();
        if (itemDecoration != null)
            mRecyclerView.addItemDecoration(itemDecoration);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Only turns off the pull gesture; the first load still runs through onRefresh from
        // initListData.
        mSwipeRefreshLayout.setEnabled(isEnableRefresh());
    }
    protected abstract BaseQuickAdapter createAdapter();

    @Override
    protected void initData() {
        super.initData();
        // Switches the load service to its success state so the list is shown before any data
        // arrives.
        if (mLoadService != null) {
            mLoadService.showCallback(SuccessCallback.class);
        }
        // Needs mRecyclerView from initView, so initView must run before this method.
        adapter = createAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(adapter);
        // The load-more listener is attached whatever isLoadMore returns; when it returns false,
        // setData ends load-more instead.
        adapter.setOnLoadMoreListener(loadMoreListener, mRecyclerView);
    }

    /**
     * Fires when the list scrolls to its end: the page is advanced before fetching, so the result
     * is appended by setData.
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> {
        page++;
        getRemoteData();
    };
    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter1, view, position) -> {
        OnItemClickListenered(adapter1, view, position);
    };

    /**
     * Empty hook for item taps; subclasses override it to react.
     */
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void initListData() {
        super.initListData();
        onRefresh();
    }

    protected abstract void getRemoteData();

    public boolean isEnableRefresh() {
        return true;
    }

    /**
     * 设置LayoutManager 默认为线性
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Treats any non-empty list as more pages to come: for example 3 rows keep load-more open and
     * the next scroll requests another page, while an empty or null list ends paging.
     */
    protected void setData(List<?> list) {
        if (ListUtils.isEmpty(list)) {
            setData(list, false);
        } else {
            setData(list, list.size() > 0);
        }
    }

    /**
     * On the first page the list replaces the adapter data, an empty result calls setEmptyLoading
     * and the refresh layout gets refresh(false); on later pages only non-empty lists are
     * appended.
     */
    protected void setData(List<?> list, boolean isLoadMoreComplete) {
        int size = list == null ? 0 : list.size();
        if (mLoadService != null) {
            mLoadService.showCallback(SuccessCallback.class);
        }
        if (page == PAGE_START) {
            adapter.setNewData(list);
            if (ListUtils.isEmpty(list)) {
                setEmptyLoading();
            }
            mSwipeRefreshLayout.refresh(false);
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }
        // A true isLoadMoreComplete keeps paging open; false, or isLoadMore returning false, calls
        // loadMoreEnd(false).
        if (isLoadMore()) {
            if (!isLoadMoreComplete) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd(false);
        }
    }

    protected boolean isLoadMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Reset before fetching so the response is handled as a fresh first page.
        page = PAGE_START;
        mSwipeRefreshLayout.setRefreshing(true);
        getRemoteData();
    }

    @Override
    protected View getLoadView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void hideLoadingDialog() {
        super.hideLoadingDialog();
        // Also stops the refresh indicator when loading ends through this path rather than through
        // setData.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.refresh(false);
        }
    }

    /**
     * 显示分割线
     */
    protected RecyclerView.ItemDecoration itemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.bg_color).sizeResId(R.dimen.dp_1).build();
    }

    /**
     * 静态数据
     */
    protected List<String> getList() {
        // Builds twenty string rows, "0" through "19".
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            data.add(i + "");
        }
        return data;
    }

}
