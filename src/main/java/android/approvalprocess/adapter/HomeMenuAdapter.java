/*
 * Binds home menu items with a name, a count badge and an icon. Every item view is forced to the
 * width given at construction. The badge uses setVisible, so a zero count makes it invisible while
 * it keeps its space.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.GlideApp;
import android.approvalprocess.R;
import android.approvalprocess.entities.HomeMenuResult;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeMenuAdapter extends BaseQuickAdapter<HomeMenuResult.HomeMenuItem, BaseViewHolder> {

    int width;

    public HomeMenuAdapter(int layoutResId, int width) {
        super(layoutResId);
        this.width=width;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMenuResult.HomeMenuItem item) {
        //此处相当于BindView（）
        holder.setText(R.id.plugNo, item.getPlugName())
                .setText(R.id.count,""+item.getCount())
                .setVisible(R.id.count,item.getCount()>0);

        // A remote icon URL wins when it is present; otherwise the bundled drawable resource id is
        // used.
        if(ObjectUtils.isNotEmpty(item.getIcon()))
            GlideApp.with(mContext).load(item.getIcon()).into((ImageView) holder.getView(R.id.plugImage));
        else
            GlideApp.with(mContext).load(item.getResId()).into((ImageView) holder.getView(R.id.plugImage));
        // The width is set on every bind so that recycled views also get the fixed width.
        holder.itemView.getLayoutParams().width=width;
    }
}
