/*
 * Binds news items to rows showing the title and the type name. It loads each item's image URL
 * through the app's Glide API with 20-pixel rounded corners.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.GlideApp;
import android.approvalprocess.R;
import android.approvalprocess.entities.NewsResult;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeAdapter extends BaseQuickAdapter<NewsResult.NewsItem, BaseViewHolder> {
    public HomeAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder holder, NewsResult.NewsItem item) {
        //此处相当于BindView（）
        holder.setText(R.id.title, item.Title)
        .setText(R.id.type,item.TypeName);

        //设置Imageview
        GlideApp.with(mContext).load(item.ImgUrl)
                .error(R.drawable.icon_news_bg)
                .transform(new RoundedCorners(20))
                .into((ImageView) holder.getView(R.id.icon));
    }
}
