/*
 * Binds main menu items to grid cells. The icon comes from the item's drawable resource id. The
 * count badge is shown only when the count is above zero and is otherwise removed from layout.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.MainMenuItem;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MainMenuAdapter extends BaseQuickAdapter<MainMenuItem, BaseViewHolder> {

    public MainMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainMenuItem item) {
        ImageView iv_icon=(ImageView)helper.getView(R.id.iv_icon);
        iv_icon.setImageResource(item.getImgResourceId());
        helper.setText(R.id.tv_count, ""+item.getCount())
                .setGone(R.id.tv_count, item.getCount()>0);
    }
}
