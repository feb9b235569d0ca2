package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.FileItem;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Binds one attachment row. Clicks on the delete icon go to the adapter's child-click listener,
 * not the item-click listener.
 */
public class ApproveMainAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {
    public ApproveMainAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileItem item) {
        helper.setText(R.id.tv_title,item.getName())
                .setText(R.id.tv_desc,item.getSize())
                .addOnClickListener(R.id.ic_delete);
        ImageLoader.getInstance().displayImage("drawable://" + item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
    }
}
