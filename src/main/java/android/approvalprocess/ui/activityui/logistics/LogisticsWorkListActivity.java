/*
 * Shows a paged, pull-to-refresh list of warehouse assignment items, filtered by a state that the
 * title popup switches between draft (0) and published (1). Every load goes through
 * mPresenter.getList(state, "", page), and the presenter answers through the IWorkListView
 * callback refresh(). refresh() replaces the adapter data on page 1 and appends it on any other
 * page. The page counter, inherited from BaseActivity, is shared by pull-to-refresh, load-more,
 * the popup and returns from the detail screen, so each of these sets it before calling getList.
 * Tapping a row or the add menu item opens LogisticsWorkDetailActivity for a result.
 */
package android.approvalprocess.ui.activityui.logistics;

import android.approvalprocess.R;
import android.approvalprocess.adapter.LogisticsWorkListAdapter;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.WorkListResult;
import android.approvalprocess.presenter.Impl.WorkListPresenterImpl;
import android.approvalprocess.view.IWorkListView;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.library.popup.ListPopup;
import com.android.library.popup.data.PopListItem;
import com.android.library.widget.XRecyclerView;
import com.android.library.widget.XSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 开工单列表
 */
public class LogisticsWorkListActivity extends BaseActivity<WorkListPresenterImpl>
        implements IWorkListView{
    XSwipeRefreshLayout mSwipeRefreshLayout;
    XRecyclerView recyclerView;
    LogisticsWorkListAdapter adapter;
    ListPopup mListPopup;

    /**
     * This value is passed to the presenter as the list filter and to the detail screen. The title
     * text starts as the published label to match the initial value 1.
     */
    int state = 1;//1=已发布，0草稿
    /**
     * Row taps and the add menu item both use this code, so onActivityResult reloads after an
     * edited entry and after a newly created one.
     */
    final int REQUEST_DETAIL = 10000;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initView() {
        // Puts the drawable on the title's right edge. setBounds is required here because
        // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws with the
        // bounds exactly as given.
        Drawable drawable = getResources().getDrawable(R.drawable.s1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setOnClickListener(clickListener);
        tvTitle.setText("已发布");

        mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);

        adapter = new LogisticsWorkListAdapter(R.layout.logisticsworklist_item, new ArrayList<WorkListResult.WarehouseAssignmentItemsBean>());

        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEnableLoadMore(true);
        // The refresh indicator is switched on before the first getList and switched off again in
        // refresh() when data arrives.
        mSwipeRefreshLayout.refresh(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(clicklistener);

        mPresenter.getList(state,"",page);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id= v.getId();
            if(id==R.id.title){

                // The popup is built on the first title tap and reused after that. Its item
                // listener compares the callback's second argument with state, so picking the
                // current filter again only closes the popup and does not reload.
                if(mListPopup==null) {
                    List<PopListItem> list=new ArrayList<>();
                    list.add(new PopListItem(R.drawable.todoicon_small_normal," 草稿 "));
                    list.add(new PopListItem(R.drawable.hastodoicon,"已发布"));
                    ListPopup.Builder builder=new ListPopup.Builder(LogisticsWorkListActivity.this);
                    builder.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    builder.Data(list);
                    mListPopup=builder.build();

                    mListPopup.setOnListPopupItemClickListener((item, state) -> {
                        if(LogisticsWorkListActivity.this.state==state){
                            mListPopup.dismiss();
                            return;
                        }
                        LogisticsWorkListActivity.this.state=state;
                        // Switching the filter restarts from page 1, so refresh() replaces the
                        // rows of the previous filter instead of appending to them.
                        page=1;
                        tvTitle.setText(item.getName());
                        mPresenter.getList(LogisticsWorkListActivity.this.state,"",page);
                        mListPopup.dismiss();
                    });
                }
                mListPopup.showPopupWindow(v);
            }
        }
    };

    OnItemClickListener clicklistener =new OnItemClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
            // Reads the row from the outer adapter field, not from the baseAdapter argument. The
            // bundle gives the detail screen both the item ID and the current state.
            WorkListResult.WarehouseAssignmentItemsBean bean =adapter.getItem(position);
            Bundle bundle=new Bundle();
            bundle.putString("ID",bean.getID());
            bundle.putInt("state",state);
            readyGoForResult(LogisticsWorkDetailActivity.class,REQUEST_DETAIL,bundle);
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener =new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting page to 1 makes refresh() replace the list instead of appending to it.
            page=1;
            mPresenter.getList(state,"",page);
        }
    };

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener =new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // page is raised before the request so that refresh() sees a value above 1 and
            // appends. For example, after pages 1 and 2 are shown, the next scroll asks for page
            // 3.
            page++;
            mPresenter.getList(state,"",page);
        }
    };

    @Override
    public void refresh(List<WorkListResult.WarehouseAssignmentItemsBean> list, boolean hasNextPage) {
        // With page 1 the adapter's list becomes exactly the returned list; with page 2 the
        // returned rows are appended after the existing ones. loadMoreComplete then releases the
        // load-more footer, and loadMoreEnd stops further requests when hasNextPage is false.
        if(page==1){
            adapter.setNewData(list);
        }else{
            adapter.addData(list);
        }
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.refresh(false);
        if(!hasNextPage)
            adapter.loadMoreEnd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add) {
            // Opened with no bundle, so the detail screen gets no ID or state, unlike after a row
            // tap.
            readyGoForResult(LogisticsWorkDetailActivity.class,REQUEST_DETAIL);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful return from the detail screen reloads page 1 with the current filter. A
        // cancelled return leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DETAIL) {
                page=1;
                mPresenter.getList(state,"",page);
            }
        }
    }
}
