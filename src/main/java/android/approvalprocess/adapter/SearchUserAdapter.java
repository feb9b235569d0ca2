/*
 * Shows searched users as names with a check box in a SuperTextView. In single mode checking any
 * box hands that user straight to the registered listener; otherwise each check or uncheck writes
 * the user's ID or an empty string into a map keyed by adapter position, which callers read back
 * through getCheckList.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.SerachMemberResult;
import android.util.SparseArray;
import android.widget.CheckBox;

import com.allen.library.SuperTextView;
import com.android.library.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 发起会议Adaper
 */
public class SearchUserAdapter extends BaseQuickAdapter<SerachMemberResult.UsersBean, BaseViewHolder> {
    /**
     * Position to user ID; an empty string or missing key means unchecked.
     */
    SparseArray<String> checkList = new SparseArray<>();
    boolean single;
    OnSearchUserClick mOnSearchUserClick;

    public SearchUserAdapter(int layoutResId, boolean single) {
        super(layoutResId);
        this.single = single;
    }

    /**
     * Seeds positions 0 to size minus 1 with empty strings, so size 3 clears keys 0, 1 and 2 while
     * any higher keys keep their values.
     */
    public void initCheck(int size) {
        for (int i = 0; i < size; i++) {
            checkList.put(i, "");

        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SerachMemberResult.UsersBean user) {
        SuperTextView user_name = (SuperTextView) holder.getView(R.id.tv_text);
        CheckBox checkBox = user_name.getCheckBox();
        // The old listener is removed first so restoring the saved state on a recycled row does
        // not write into the map for another position.
        checkBox.setOnCheckedChangeListener(null);

        checkBox.setChecked(!StringUtils.isEmpty(checkList.get(holder.getAdapterPosition())));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // In single mode the listener must have been set through setOnSearchUserClick, and
            // nothing is recorded in the map.
            if (single) {
                mOnSearchUserClick.onClick(user);
            } else {
                if (isChecked) {
                    // The position is read when the box changes, not when the row was bound, so it
                    // matches the row's current place in the list.
                    checkList.put(holder.getAdapterPosition(), user.getUserID());
                } else {
                    checkList.put(holder.getAdapterPosition(), "");
                }
            }
        });
        user_name.setCenterString(user.getUserName());
    }

    public SparseArray<String> getCheckList() {
        return checkList;
    }

    public void setOnSearchUserClick(OnSearchUserClick onSearchUserClick) {
        mOnSearchUserClick = onSearchUserClick;
    }

    public interface OnSearchUserClick {
        void onClick(SerachMemberResult.UsersBean user);
    }
}
