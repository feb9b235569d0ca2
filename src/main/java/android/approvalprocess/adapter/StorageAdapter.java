/*
 * Binds storage rows from StorageListItem, but convert sets nothing, so each row shows its layout
 * exactly as inflated.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.entities.StorageListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StorageAdapter extends BaseQuickAdapter<StorageListItem, BaseViewHolder> {

    public StorageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StorageListItem traffic) {
    }
}
