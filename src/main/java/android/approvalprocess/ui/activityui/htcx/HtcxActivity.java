package android.approvalprocess.ui.activityui.htcx;

import android.approvalprocess.R;
import android.approvalprocess.adapter.HtcxAdapter;
import android.approvalprocess.entities.ContractsSearchItem;
import android.approvalprocess.entities.ContractsSearchRequest;
import android.approvalprocess.entities.ContractsSearchResponse;
import android.approvalprocess.enums.RequestEnum;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForRequest;
import android.slcore.entitys.BaseGsonEntity;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.ToastUtils;
import com.android.library.widget.PmsEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 合同查询: contracts found by keyword ("ContractsSearch", paged by PageIndex while the server has
 * more); a row opens HtcxDetailActivity with the contract as "DATA".
 */
public class HtcxActivity extends BaseListActivity {
    PmsEditText editText;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_keyword_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("合同查询");
        editText = findViewById(R.id.et_search);
        editText.setOnEditorSearchListener(v -> onRefresh());
        findViewById(R.id.search).setOnClickListener(v -> onRefresh());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new HtcxAdapter(R.layout.htcxitem);
    }

    @Override
    protected void getRemoteData() {
        ContractsSearchRequest request = new ContractsSearchRequest();
        request.UserID = PreferencesUtils.getString(this, "USERID");
        request.DeptID = PreferencesUtils.getString(this, "DEPTID");
        request.Key = editText.getText().toString().trim();
        request.PageIndex = page;
        new BaseForRequest<Object>() {
            @Override
            protected void RequestBegin(String actionName, Object param) {
            }

            @Override
            protected void RequestComplete(String content, String actionName, Object param) {
                ContractsSearchResponse response = BaseGsonEntity.FromJson(content, ContractsSearchResponse.class);
                if (response != null && response.Success) {
                    setData(response.ContractsSearchItems, response.HasMoreData);
                } else {
                    failed(response == null ? "数据异常" : response.ErrorMsg);
                }
            }

            @Override
            protected void RequestError(String content, String actionName, Object param) {
                failed("网络请求失败，请稍后重试");
            }
        }.httpRequestData(this, RequestEnum.ContractsSearch.getValue(), BaseGsonEntity.ToJson(request), null);
    }

    /**
     * Stops the spinner; a failed further page is asked for again on the next scroll.
     */
    private void failed(String msg) {
        hideLoadingDialog();
        if (page > PAGE_START) {
            page--;
            adapter.loadMoreComplete();
        }
        ToastUtils.ShortToast(getApplicationContext(), msg);
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", (ContractsSearchItem) adapter.getItem(position));
        startToActivity(HtcxDetailActivity.class, bundle);
    }
}
