/*
 * Shows a paged list of review records, filtered by a state picked from a title popup and by
 * debounced search text, and opens the detail screen for a tapped row. Every reload calls the
 * presenter's getList with the current state, search text and page. refresh then replaces the list
 * when page is 1 and appends otherwise. Pull-to-refresh, search changes, a state switch and a
 * RESULT_OK return from the detail screen all reset page to 1, while load-more increments it.
 */
package android.approvalprocess.ui.activityui.WarehouseReview;

import android.approvalprocess.R;
import android.approvalprocess.adapter.WarehouseReviewListAdapter;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.WarehouseReviewListResult;
import android.approvalprocess.presenter.Impl.WarehouseReviewListPresenterImpl;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkDetailActivity;
import android.approvalprocess.view.IWarehourseReviewListView;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.library.popup.ListPopup;
import com.android.library.popup.data.PopListItem;
import com.android.library.widget.XRecyclerView;
import com.android.library.widget.XSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WarehouseReviewListActivity extends BaseActivity<WarehouseReviewListPresenterImpl> implements IWarehourseReviewListView {

    XSwipeRefreshLayout mSwipeRefreshLayout;
    XRecyclerView recyclerView;
    EditText etSearch;
    WarehouseReviewListAdapter adapter;
    /**
     * Starts at 1, matching the initial title, which is the second popup entry. A popup choice
     * sets it to the chosen position, 0 or 1.
     */
    int state = 1;
    ListPopup mListPopup;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_warehouse_review_list;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        Drawable drawable = getResources().getDrawable(R.drawable.s1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws only a drawable that has bounds set, hence the explicit
        // bounds taken from the drawable's minimum size.
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setOnClickListener(clickListener);
        tvTitle.setText("已发布");
        mSwipeRefreshLayout = ((XSwipeRefreshLayout) findViewById(R.id.swipeLayout));
        etSearch = (EditText) findViewById(R.id.etSearch);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        adapter = new WarehouseReviewListAdapter(R.layout.logisticsworklist_item, new ArrayList<>());
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEnableLoadMore(true);
        // Shows the refresh spinner for the first load below, and refresh clears it.
        mSwipeRefreshLayout.refresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(clicklistener);
        // textChanges emits the current text on subscribe, and debounce waits for 500 ms without a
        // change, so typing "abc" quickly gives one reload for "abc". observeOn moves the result
        // back to the main thread, since debounce delivers on a background scheduler.
        RxTextView.textChanges(etSearch).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            mSwipeRefreshLayout.refresh(true);
            page = 1;
            mPresenter.getList(state, etSearch.getText().toString(), page);
        });
        mPresenter.getList(state, etSearch.getText().toString(), page);
    }

    @Override
    public void refresh(List<WarehouseReviewListResult.WarehouseInvestigateItemsBean> beans, boolean isMore) {
        // Page 1 replaces the rows, so a reload drops earlier pages, and later pages are appended.
        // When isMore is false, loadMoreEnd stops further load-more requests.
        if (page == 1) {
            adapter.setNewData(beans);
        } else {
            adapter.addData(beans);
        }
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.refresh(false);
        if (!isMore)
            adapter.loadMoreEnd();
    }

    /**
     * Request code that ties the detail screen's result to onActivityResult.
     */
    final int REQUEST_DETAIL = 10000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the detail screen reloads. It goes back to page 1 with the
        // current search text.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DETAIL) {
            page = 1;
            mPresenter.getList(state, etSearch.getText().toString(), page);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId()==R.id.title){
                // The popup is built on the first tap and then reused. Its listener turns the
                // tapped position straight into state.
                if (mListPopup == null) {
                    List<PopListItem> mData = new ArrayList<>();
                    mData.add(new PopListItem(R.drawable.todoicon_small_normal, " 草稿 "));
                    mData.add(new PopListItem(R.drawable.hastodoicon, "已发布"));
                    ListPopup.Builder builder = new ListPopup.Builder(WarehouseReviewListActivity.this);
                    builder.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                    builder.Data(mData);
                    mListPopup = builder.build();
                    mListPopup.setOnListPopupItemClickListener((data, position) -> {
                        // Choosing the current state only closes the popup, with no reload.
                        if (state == position) {
                            mListPopup.dismiss();
                            return;
                        }
                        state = position;
                        page = 1;
                        tvTitle.setText(data.getName());
                        mPresenter.getList(state, etSearch.getText().toString(), page);
                        mListPopup.dismiss();
                    });
                }
                mListPopup.showPopupWindow(view);
            }
        }
    };

    OnItemClickListener clicklistener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            // The row's ID and the current state go to the detail screen, which hides its first
            // menu item when state is 1.
            WarehouseReviewListResult.WarehouseInvestigateItemsBean bean = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("ID", bean.getID());
            bundle.putInt("state", state);
            readyGoForResult(WarehouseReviewDetailActivity.class, REQUEST_DETAIL, bundle);
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        page = 1;
        mPresenter.getList(state, etSearch.getText().toString(), page);
    };
    /**
     * page goes up before the request, so refresh appends. For example, after page 1 the next load
     * asks for page 2.
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> {
        page++;
        mPresenter.getList(state, etSearch.getText().toString(), page);
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.text);
        if (item != null) {
            item.setTitle("新增");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.text:
                // Opened with startActivity, not for a result, so returning from it does not
                // reload the list.
                startActivity(new Intent(this, LogisticsWorkDetailActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
