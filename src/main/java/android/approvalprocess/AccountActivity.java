/*
 * Lists the CRM departments of the account saved in preferences, one name per row, with
 * pull-to-refresh. BaseActivity injects and attaches the presenter before initView runs, so
 * initView can start the first load. The presenter then answers through refreshDept, which swaps
 * in the rows, or through hideProgress, which here also stops the spinner.
 */
package android.approvalprocess;

import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.CRMDeptResult;
import android.approvalprocess.presenter.Impl.AccountPresenterImpl;
import android.approvalprocess.view.IAccountView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.library.util.PreferencesUtils;
import com.android.library.widget.XRecyclerView;
import com.android.library.widget.XSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户部门: lists the signed-in user's CRM departments (GetCRMDept through
 * AccountPresenterImpl), with pull-to-refresh.
 */
public class AccountActivity extends BaseActivity<AccountPresenterImpl> implements IAccountView {

    /**
     * Null until initView finds it in the layout.
     */
    XSwipeRefreshLayout mSwipeRefreshLayout;
    BaseQuickAdapter<CRMDeptResult.CRMDeptItemsBean, BaseViewHolder> adapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("客户部门");
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        XRecyclerView recyclerView = findViewById(R.id.recyclerview);
        // The list starts empty; each row is the platform's one-line layout with the department's
        // Name in text1.
        adapter = new BaseQuickAdapter<CRMDeptResult.CRMDeptItemsBean, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CRMDeptResult.CRMDeptItemsBean item) {
                helper.setText(android.R.id.text1, item.Name);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull runs the same request as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadDept);
        // The first load is started in code rather than by a pull, so the spinner is switched on
        // here by hand.
        mSwipeRefreshLayout.refresh(true);
        loadDept();
    }

    /**
     * The departments belong to the account LoginViewModule saved at login.
     */
    private void loadDept() {
        // With no saved account, the empty string is sent as it is.
        mPresenter.UserDept(PreferencesUtils.getString(getApplicationContext(), "ACCOUNT", ""));
    }

    @Override
    public void refreshDept(List<CRMDeptResult.CRMDeptItemsBean> items) {
        // Replaces the whole list, so a refresh never adds to the old rows.
        adapter.setNewData(items);
        mSwipeRefreshLayout.refresh(false);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also ends the pull-to-refresh spinner when a request fails or completes empty.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.refresh(false);
    }
}
