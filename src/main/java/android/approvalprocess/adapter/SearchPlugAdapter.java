/*
 * Binds each plugin found by a search into its row, showing only the plugin name.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.HomeMenuResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 搜索插件Adapter
 */
public class SearchPlugAdapter extends BaseQuickAdapter<HomeMenuResult.HomeMenuItem, BaseViewHolder> {

    public SearchPlugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMenuResult.HomeMenuItem item) {
        holder.setText(R.id.tv_title, item.getPlugName());
    }

}
