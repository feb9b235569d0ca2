/*
 * Binds each warehouse review entry from the list passed at construction to one row of the given
 * layout, showing the company, the number and the date. BaseQuickAdapter handles recycling and
 * calls convert for each visible row.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.WarehouseReviewListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WarehouseReviewListAdapter extends BaseQuickAdapter<WarehouseReviewListResult.WarehouseInvestigateItemsBean, BaseViewHolder> {
    public WarehouseReviewListAdapter(int layoutResId, List<WarehouseReviewListResult.WarehouseInvestigateItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseReviewListResult.WarehouseInvestigateItemsBean item) {
        helper.setText(R.id.name,item.getCompany())
                .setText(R.id.number,item.getNumber())
                .setText(R.id.date,item.getDate());
    }
}
