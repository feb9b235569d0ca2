/*
 * Binds warehouse search results to rows, showing each result's ERP code after a "编号：" label and
 * its name below it. The list is passed at construction, and BaseQuickAdapter handles recycling.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.WareHourseSearchResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 窖点查询
 */
public class WarehouseSearchAdapter extends BaseQuickAdapter<WareHourseSearchResult.WarehouseSearchItemsBean, BaseViewHolder> {
    public WarehouseSearchAdapter(int layoutResId, List<WareHourseSearchResult.WarehouseSearchItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WareHourseSearchResult.WarehouseSearchItemsBean item) {
        // An ERP code "X01" is shown as "编号：X01".
        helper.setText(R.id.Code,"编号："+item.getERPCode())
                .setText(R.id.Subject,item.getName());
    }
}
