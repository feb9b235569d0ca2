package android.approvalprocess.ui.activityui.erp;

import android.approvalprocess.R;
import android.approvalprocess.adapter.ErpSearchTempleteAdapter;
import android.approvalprocess.entities.ErpSearchTempleteResult;
import android.approvalprocess.entities.request.TempleteRequest;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForRequest;
import android.slcore.entitys.BaseGsonEntity;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.util.ToastUtils;
import com.android.library.widget.PmsEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * ERP模板查询: searches the ERP templates by keyword ("ErpTemplate"); a tapped template is
 * returned with RESULT_OK as "ID" (its id) and "KEY" (its name).
 */
public class ErpSearchTempleteActivity extends BaseListActivity {
    PmsEditText editText;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_keyword_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("选择模板");
        editText = findViewById(R.id.et_search);
        editText.setOnEditorSearchListener(v -> onRefresh());
        findViewById(R.id.search).setOnClickListener(v -> onRefresh());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ErpSearchTempleteAdapter(R.layout.erptempleteitem);
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    protected void getRemoteData() {
        TempleteRequest request = new TempleteRequest();
        request.Key = editText.getText().toString().trim();
        new BaseForRequest<Object>() {
            @Override
            protected void RequestBegin(String actionName, Object param) {
            }

            @Override
            protected void RequestComplete(String content, String actionName, Object param) {
                ErpSearchTempleteResult result = BaseGsonEntity.FromJson(content, ErpSearchTempleteResult.class);
                if (result != null) {
                    setData(result.ErpTemplateItems);
                } else {
                    hideLoadingDialog();
                    ToastUtils.ShortToast(getApplicationContext(), "数据异常");
                }
            }

            @Override
            protected void RequestError(String content, String actionName, Object param) {
                hideLoadingDialog();
                ToastUtils.ShortToast(getApplicationContext(), "网络请求失败，请稍后重试");
            }
        }.httpRequestData(this, "ErpTemplate", BaseGsonEntity.ToJson(request), null);
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        ErpSearchTempleteResult.ErpTemplateItems item = (ErpSearchTempleteResult.ErpTemplateItems) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("ID", item.ID);
        intent.putExtra("KEY", item.Name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
