/*
 * Binds a list of selectable items: each row shows the item's Name and reflects its isChk flag as
 * the selected state of the select view.
 */
package android.approvalprocess.ui.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.SelectItem;
import android.content.Context;
import android.slcore.BaseForAdapter;
import android.slcore.utils.ViewHolder;

import java.util.List;

/**
 * 发货
 */
public class GetSendGoodsAdapter extends BaseForAdapter<SelectItem> {

    public GetSendGoodsAdapter(Context context, List<SelectItem> datas, int layoutid) {
        super(context, datas, layoutid);
    }

    @Override
    public void convert(ViewHolder holder, SelectItem item, int position) {
        holder.setText(R.id.name, item.Name);
        // Selection is read from the item on every bind, so toggling isChk and then refreshing the
        // list updates the mark.
        holder.getView(R.id.select).setSelected(item.isChk);
    }

}
