/*
 * Adapter for an expandable contacts tree in which department rows and member rows share one
 * layout and differ only in how they are bound. Clicking a department collapses it when it is
 * open. It expands the department when its members are already loaded. Otherwise it hands the row
 * to the callback so the caller can fetch the members and add them.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.ContactsAllDeptResult.ContactsAllDeptItemsBean;
import android.approvalprocess.entities.MultiItemEntityData;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactAdapter extends BaseMultiItemQuickAdapter<MultiItemEntityData<ContactsAllDeptItemsBean>, BaseViewHolder> {

    /**
     * Receives department rows whose members have not been loaded yet, together with their current
     * adapter position.
     */
    public interface ContactCallback{
        void onItemClick(int pos , MultiItemEntityData<ContactsAllDeptItemsBean> entity);
    }

    public static final int DEPT = 1;
    public static final int MEMBER = 2;
    int dp_12;
    ContactCallback mContactCallback;

    public ContactAdapter(List<MultiItemEntityData<ContactsAllDeptItemsBean>> list, ContactCallback mContactCallback) {
        super(list);
        //设置每个item对应的type类型，以及对应的布局layout
        addItemType(DEPT, R.layout.supertextview);
        addItemType(MEMBER, R.layout.supertextview);
        // 12dp converted to pixels, used for the padding of member rows.
        dp_12 = ConvertUtils.dp2px(12f);
        this.mContactCallback=mContactCallback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntityData<ContactsAllDeptItemsBean> item) {
        //此处相当于BindView（）
        switch (helper.getItemViewType()) {
            case DEPT:
                SuperTextView tv_text = (SuperTextView) helper.getView(R.id.tv_text);
                tv_text.setLeftString(item.getData().getName());
                tv_text.setRightIcon(mContext.getResources().getDrawable(R.drawable.rightarrow));

                helper.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than bind time, since expanding or
                    // collapsing other groups shifts rows.
                    int pos = helper.getAdapterPosition();
                    if (item.isExpanded()) {
                        collapse(pos);
                    } else {
                        // isLoadData marks that the children were already attached, so expanding
                        // needs no fetch.
                        if (item.isLoadData()) {
                            expand(pos);
                        } else {
                            if (mContactCallback != null) {
                                mContactCallback.onItemClick(helper.getAdapterPosition(), item);
                            }
                        }
                    }
                });

                break;
            case MEMBER:
                SuperTextView tv_member = (SuperTextView) helper.getView(R.id.tv_text);
                // The name and the mobile number are joined by three spaces.
                tv_member.setLeftString(String.format("%s   %s", item.getData().getName(), item.getData().getMobile()));
                tv_member.setLeftTextColor(mContext.getResources().getColor(R.color.color_666666));
                // The left padding is doubled to 24dp so members sit indented under their
                // department.
                helper.itemView.setPadding(dp_12 * 2, dp_12, dp_12, dp_12);
                break;
        }
    }
}
