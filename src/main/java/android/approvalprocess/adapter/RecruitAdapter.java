/*
 * Binds each followed staff member's name into the row title.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.RecruitItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * //关注人事
 */
public class RecruitAdapter extends BaseQuickAdapter<RecruitItem.UserInfoListBean, BaseViewHolder> {


    public RecruitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecruitItem.UserInfoListBean item) {
        // Only the name is bound; other fields of the bean are not shown.
        helper.setText(R.id.tv_title, item.getName());
    }
}
