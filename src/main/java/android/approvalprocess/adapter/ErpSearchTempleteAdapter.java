/*
 * Binds each ERP template search result to a row that shows only the template's name in the title
 * view.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.ErpSearchTempleteResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ErpSearchTempleteAdapter extends BaseQuickAdapter<ErpSearchTempleteResult.ErpTemplateItems, BaseViewHolder> {

    public ErpSearchTempleteAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, ErpSearchTempleteResult.ErpTemplateItems item) {
        helper.setText(R.id.tv_title,item.Name);
    }
}
