/*
 * Fragment version of the paged pull-to-refresh list: initListView finds the list and refresh
 * views, initView wires the refresh gesture, and initData builds the adapter and immediately
 * starts the first load through onRefresh. Subclasses fetch rows in getRemoteData and hand them to
 * setData, which uses the shared page counter to replace rows on the first page and append them on
 * later ones. Unlike the activity version, it adds a long-click hook, attaches load-more only when
 * isLoadMore is true, and judges whether more pages exist by comparing the result size with
 * PAGE_SIZE.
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

public abstract class BaseListFragment<T extends BaseViewModel>
        extends BaseFragment<T> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Expected page length; setData reads a shorter result as the last page.
     */
    protected static final int PAGE_SIZE = 10;
    protected static final int PAGE_START = 1;
    protected int page = PAGE_START;
    protected XSwipeRefreshLayout mSwipeRefreshLayout;
    protected XRecyclerView mRecyclerView;
    protected BaseQuickAdapter adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.refresh_recyclerview_without_toolbar;
    }

    @Override
    public void initListView(View view) {
        super.initListView(view);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Uses mSwipeRefreshLayout, so initListView must have assigned it before this runs.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(isEnableRefresh());
    }

    @Override
    public void initData() {
        if (mLoadService != null) {
            mLoadService.showCallback(SuccessCallback.class);
        }
        // Decoration and layout manager are set before the adapter; a null decoration adds no
        // divider.
        RecyclerView.ItemDecoration itemDecoration = itemDecoration();
        if (itemDecoration != null)
            mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemLongClickListener(onItemLongClickListener);
        // When isLoadMore is false no load-more listener exists, so the page counter stays at
        // PAGE_START.
        if (isLoadMore()) {
            adapter.setOnLoadMoreListener(loadMoreListener, mRecyclerView);
        }
        mRecyclerView.setAdapter(adapter);
        // Starts the first fetch as soon as the adapter is attached.
        onRefresh();
    }
    protected abstract BaseQuickAdapter createAdapter();

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> {
        page++;
        getRemoteData();
    };
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            OnItemClickListenered(adapter, view, position);
        }
    };

    BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            OnItemLongClickListenered(adapter, view, position);
            // Returning true marks the long press as handled.
            return true;
        }
    };

    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void OnItemLongClickListenered(BaseQuickAdapter adapter, View view, int position) {
    }

    protected abstract void getRemoteData();

    public boolean isEnableRefresh() {
        return true;
    }

    /**
     * 设置LayoutManager 默认为线性
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * First page: replaces the adapter data, calls setEmptyLoading on an empty or null list and
     * stops the refresh spinner; later pages append only non-empty lists.
     */
    protected void setData(List<?> list) {
        int size = list == null ? 0 : list.size();
        if (mLoadService != null) {
            mLoadService.showCallback(SuccessCallback.class);
        }
        if (page == PAGE_START) {
            adapter.setNewData(list);
            if (ListUtils.isEmpty(list)) {
                setEmptyLoading();
            }
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }
        if (isLoadMore()) {
            // With PAGE_SIZE 10, a result of 7 rows calls loadMoreEnd and stops paging, while 10
            // rows calls loadMoreComplete so the next scroll requests page + 1; a null list takes
            // the loadMoreComplete branch.
            if (list != null && list.size() < PAGE_SIZE) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // With no load-more listener, this only marks the current load-more state as complete.
            adapter.loadMoreComplete();
        }
    }

    protected boolean isLoadMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        page = PAGE_START;
        mSwipeRefreshLayout.setRefreshing(true);
        getRemoteData();
    }

    @Override
    protected View getLoadView() {
        // Returns the recycler view as the load target, where the activity version returns the
        // refresh layout.
        return mRecyclerView;
    }

    @Override
    public void hideLoadingDialog() {
        super.hideLoadingDialog();
        // The null check covers calls made before initListView has assigned the layout.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    protected RecyclerView.ItemDecoration itemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.bg_color).sizeResId(R.dimen.dp_1).build();
    }

    public List<String> getList() {
        // Builds ten string rows, "0" through "9".
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            data.add(i + "");
        }
        return data;
    }
}
