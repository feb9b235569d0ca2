/*
 * Binds each PopListItem into R.layout.popup_list_item for the popup's default list: the name goes
 * into the text view, greyed when the item cannot be clicked.
 */
package com.android.library.popup.adapter;

import android.widget.ImageView;

import com.android.library.R;
import com.android.library.popup.data.PopListItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ListPopupAdapter extends BaseQuickAdapter<PopListItem, BaseViewHolder> {

    public ListPopupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopListItem item) {
        // The icon view's visibility depends on whether the icon resource id is above zero.
        helper.setText(R.id.tvText, item.getName())
                .setGone(R.id.ivPhoto, item.getIcon() > 0);
        helper.setTextColor(R.id.tvText, mContext.getResources().getColor(item.isCanClick() ? R.color.color_000000 : R.color.color_808080));
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.ivPhoto));
    }
}
