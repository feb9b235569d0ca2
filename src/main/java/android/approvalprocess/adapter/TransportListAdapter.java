/*
 * Binds each transport entry in the list given at construction to one row of the given layout,
 * filling the origin, destination, price and company name text views; BaseQuickAdapter recycles
 * the rows and calls convert for each one it shows.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.TransportListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <pre>
 *     desc   : 运输列表
 * </pre>
 */
public class TransportListAdapter extends BaseQuickAdapter<TransportListResponse.TransportListItemsBean, BaseViewHolder> {
    public TransportListAdapter(int layoutResId, List<TransportListResponse.TransportListItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransportListResponse.TransportListItemsBean item) {
        // The setters chain on the holder, so all four views are set in one pass per row.
        helper.setText(R.id.From, item.getFrom())
                .setText(R.id.To, item.getTo())
                .setText(R.id.Price, item.getPrice())
                .setText(R.id.CompanyName, item.getCompanyName());
    }
}
