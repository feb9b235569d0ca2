/*
 * Lists the signed-in user's work delegations and lets the user cancel one. getRemoteData loads
 * the whole list in one request and hands it to the base list screen. A tap on a row's child view
 * asks for confirmation, then delete posts the delegation's type. A successful delete calls
 * onRefresh, so the list is loaded again from the server.
 */
package android.approvalprocess.ui.activityui.user;

import android.approvalprocess.R;
import android.approvalprocess.adapter.WorkDelegateAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.WorkDelegateResult;
import android.approvalprocess.entities.WorkDeletateDeleteRequest;
import android.approvalprocess.entities.request.CommonRequest;
import android.os.Bundle;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.GsonUtils;
import com.android.library.util.MaterialDialogUtils;
import com.android.library.util.ToastUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 工作委托: the signed-in user's work delegations ("GetWorkDelegateList"). A row's button cancels
 * that delegation ("DeleteWorkDelegate", by its type) after a confirmation, and the list reloads.
 */
public class WorkDelegateListActivity extends BaseListActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("工作委托");
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        WorkDelegateAdapter delegateAdapter = new WorkDelegateAdapter(R.layout.work_delegate_item);
        // The child-click listener fires only for row child views that the adapter registers, not
        // for taps on the row itself. The clicked position is turned back into its
        // DelegationListBean so that the dialog and delete act on that same row.
        delegateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WorkDelegateResult.DelegationListBean item = (WorkDelegateResult.DelegationListBean) adapter.getItem(position);
            // The delegate's name is put into the question, so the user sees whose delegation will
            // be cancelled. Only the positive button calls delete; "取消" just closes the dialog.
            MaterialDialogUtils.Builder(this, String.format("确认取消对%s的委托?", item.getDelegationUser()), "提示")
                    .negativeText("取消")
                    .positiveText("确定")
                    .onPositive((dialog, which) -> delete(item))
                    .build().show();
        });
        return delegateAdapter;
    }

    @Override
    protected boolean isLoadMore() {
        // Paging is off because GetWorkDelegateList returns every delegation in one answer.
        return false;
    }

    @Override
    protected void getRemoteData() {
        // The request runs on the IO scheduler and the answer arrives on the main thread
        // (io_main). The subscription is bound to this activity's lifecycle through
        // RxLifecycleUtils.
        RetrofitUtils.getInstance().create(ApiService.class)
                .workDelegateList("GetWorkDelegateList", GsonUtils.toJson(new CommonRequest()))
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<WorkDelegateResult>() {
                    @Override
                    public void onSuccess(WorkDelegateResult result) {
                        // A failed answer only shows the server's message as a toast. The code
                        // then still passes the answer's list to setData.
                        if (!result.isSuccess()) {
                            ToastUtils.ShortToast(getApplicationContext(), result.getErrorMsg());
                        }
                        setData(result.getDelegationList());
                    }

                    @Override
                    protected void onComplete(String code) {
                        // Stops the pull-to-refresh spinner when the request completes, so it does
                        // not keep turning after a reload.
                        mSwipeRefreshLayout.refresh(false);
                    }
                });
    }

    private void delete(WorkDelegateResult.DelegationListBean item) {
        // The delete request carries only the delegation's Type, so the server picks the
        // delegation to cancel by its type.
        WorkDeletateDeleteRequest request = new WorkDeletateDeleteRequest();
        request.Type = item.getType();
        // The loading dialog is shown before the request starts and is hidden again in onComplete.
        showLoadingDialog();
        RetrofitUtils.getInstance().create(ApiService.class)
                .SaveData("DeleteWorkDelegate", GsonUtils.toJson(request))
                .compose(RxSchedulers.io_main())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.isSuccess()) {
                            ToastUtils.ShortToast(getApplicationContext(), "委托已取消");
                            // Reloads the list so the cancelled delegation disappears from it.
                            onRefresh();
                        } else {
                            ToastUtils.ShortToast(getApplicationContext(), result.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onComplete(String code) {
                        hideLoadingDialog();
                    }
                });
    }
}
