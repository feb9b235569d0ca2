/*
 * Binds contract search results to rows. It copies the number, customer, amount, subject and type
 * straight into their text views without formatting.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.ContractsSearchItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HtcxAdapter extends BaseQuickAdapter<ContractsSearchItem, BaseViewHolder> {
    public HtcxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractsSearchItem item) {
        helper.setText(R.id.Number, item.Number)
                .setText(R.id.Customer, item.Customer)
                .setText(R.id.Amt, item.Amt)
                .setText(R.id.Subject, item.Subject)
                .setText(R.id.Type,item.Type);
    }
}
