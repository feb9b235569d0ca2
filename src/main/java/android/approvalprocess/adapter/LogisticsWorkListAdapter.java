/*
 * Binds warehouse assignment items to work list rows, showing the area, the number and the date
 * string. The initial list is passed straight to the base adapter and may be null.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.WorkListResult;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LogisticsWorkListAdapter extends BaseQuickAdapter<WorkListResult.WarehouseAssignmentItemsBean, BaseViewHolder> {
    public LogisticsWorkListAdapter(int layoutResId, @Nullable List<WorkListResult.WarehouseAssignmentItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkListResult.WarehouseAssignmentItemsBean item) {
        holder.setText(R.id.name,item.getArea())
                .setText(R.id.number,item.getNumber())
                .setText(R.id.date,item.getDateStr());
    }
}
