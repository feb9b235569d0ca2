/*
 * Binds each report entry's name into its row for the report analysis list.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.GetReportsEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 报表分析列表适配器
 */
public class ReportStatisticsAdapter extends BaseQuickAdapter<GetReportsEntity.ReportItem, BaseViewHolder> {

    public ReportStatisticsAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportsEntity.ReportItem item) {

        // The Name field is read directly; nothing else is shown.
        helper.setText(R.id.name, item.Name);

    }
}
