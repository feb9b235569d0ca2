/*
 * Pager adapter for a zoomable image viewer. Each page inflates a layout holding a PhotoView and
 * loads one image URL into it with Glide. The inflated page view itself is the key object returned
 * to the ViewPager, and isViewFromObject and destroyItem rely on this.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.GlideApp;
import android.approvalprocess.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 描述：  图片缩放查看器
 */
public class ImageGallyAdapter extends PagerAdapter {
    private List<String> mDataList;
    private Context mContext;

    public ImageGallyAdapter(List<String> dataList,Context context) {
        mDataList = dataList;
        mContext=context;
    }

    @Override
    public int getCount() {
        // A null URL list yields no pages.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container is cast to ViewPager when the page is added, so this adapter must be
        // attached to a ViewPager.
        String url=mDataList.get(position);
        LinearLayout v=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.image_gally_item,null);
        PhotoView pv =  v.findViewById(R.id.photo);
        // 加载网络图片，失败时跳过内存缓存(skipMemoryCache)并禁止本地缓存(diskCacheStrategy)重新加载
        GlideApp.with(mContext)
                .load(url)
                .error(GlideApp.with(mContext)
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(pv);

        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the image URL itself.
        return mDataList.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This is an identity check, because instantiateItem returns the page view as its key.
        return view==o;
    }
}
