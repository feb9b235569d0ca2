/*
 * Binds financial index items to rows, showing each item's name and value text as given.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.FinancialIndexItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JrzsAdapter extends BaseQuickAdapter<FinancialIndexItem, BaseViewHolder> {
    public JrzsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinancialIndexItem item) {
        helper.setText(R.id.tvName,item.Name);
        helper.setText(R.id.tvValue,item.Value);
    }
}
