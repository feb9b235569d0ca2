/*
 * Binds file items to rows with name, size and a click listener on the delete icon. It passes the
 * item's icon value to Glide, using the adapter's context, to load into the icon view.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.FileItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FileRelationAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {
    public FileRelationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileItem item) {
        helper.setText(R.id.tv_title,item.getName())
                .setText(R.id.tv_desc,item.getSize())
                .addOnClickListener(R.id.ic_delete);
        Glide.with(mContext)
                .load(item.getIcon())
                .into((ImageView)helper.getView(R.id.iv_icon));
    }
}
