/*
 * Fills work-delegation rows with the delegatee, an enabled or disabled label, the time span, the
 * reason and the type. An active delegation shows a confirm button and divider and gets a ripple
 * background. An inactive one hides both and gets a flat grey background.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.WorkDelegateResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WorkDelegateAdapter extends BaseQuickAdapter<WorkDelegateResult.DelegationListBean, BaseViewHolder> {
    public WorkDelegateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkDelegateResult.DelegationListBean item) {
        // setGone's flag means visible, so btn_sure and line show only for active items.
        // addOnClickListener routes btn_sure taps to the adapter's child-click listener.
        helper.setText(R.id.tv_name, String.format("受委托人: %s", item.getDelegationUser()))
                .setText(R.id.tv_state, item.isActivity() ? "启用" : "禁用")
                .setText(R.id.tv_date, String.format("受委时间: %s %s", item.getBegin(), item.getEnd()))
                .setText(R.id.tv_reason, String.format("委托原因: %s", item.getReason()))
                .setText(R.id.tv_type, String.format("委托类型: %s", item.getType()))
                .setGone(R.id.btn_sure, item.isActivity())
                .setGone(R.id.line, item.isActivity())
                .addOnClickListener(R.id.btn_sure);
        // The background is set on both branches, so a recycled row never keeps the previous
        // item's background.
        if (item.isActivity()) {
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.ripple_bg));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4f4f4));
        }
    }
}
