/*
 * Fills pending-work calendar rows with an icon picked from the item type and loaded through
 * Glide, plus the title, the address, and the begin and end times separated by a space.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.CalendarDayItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 待办事务
 * </pre>
 */
public class WorkCalendarAdapter extends BaseQuickAdapter<CalendarDayItem, BaseViewHolder> {
    public WorkCalendarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDayItem item) {
        // Glide loads the drawable resource id from getIcon into the row's image view, so the icon
        // follows the row's type when a view is recycled.
        Glide.with(mContext).load(getIcon(item.Type)).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_title, item.Title)
                .setText(R.id.tv_content, item.Address)
                .setText(R.id.tv_time, item.Begin + " " + item.End);
    }

    /**
     * Only "Meeting" maps to plan1, and every other type maps to plan2. A null type throws,
     * because switch on a null String raises NullPointerException.
     */
    private int getIcon(String type) {
        switch (type) {
            case "Meeting":
                return R.drawable.plan1;
            default:
                return R.drawable.plan2;
        }
    }
}
