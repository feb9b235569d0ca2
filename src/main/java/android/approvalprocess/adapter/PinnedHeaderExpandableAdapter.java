/*
 * Feeds an expandable contacts list where each group row is a department and its children are that
 * department's users, all read from one list of GroupUsersEntity. Group rows show the department
 * name and an arrow that flips with expansion; child rows show a user's name and mobile number.
 * Views are recycled when given and looked up by id on each bind. Every expansion records the
 * group index in a public field for callers to read.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.entities.ContactsAllDeptResult;
import android.approvalprocess.entities.ContactstUserItem;
import android.approvalprocess.entities.GroupUsersEntity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;// 上下文
    /**
     * Each entry pairs a department bean in group with its users in children; group and child
     * positions index straight into it.
     */
    private ArrayList<GroupUsersEntity> mParent;// 外部
    private LayoutInflater inflater;// 布局加载器
    private ExpandableListView listView;
    /**
     * Starts at 0 and is updated only on expansion, so collapsing a group leaves the last expanded
     * index in place.
     */
    public int lastExpandedGroupPosition;

    /**
     * @param mParent
     *            分组数据
     * @param context
     *            上下文
     * @param elv
     *            扩展列表对象
     */
    public PinnedHeaderExpandableAdapter(ArrayList<GroupUsersEntity> mParent,
                                         Context context, ExpandableListView elv) {
        this.mParent = mParent;
        this.context = context;
        this.listView = elv;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @return 获取指定组位置、指定子列表项处的子列表项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions are used as list indexes with no range check, so they must come from the list
        // view.
        return mParent.get(groupPosition).children.get(childPosition);
    }

    /**
     * @return 获取指定组位置、指定子列表项处的子列表项ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside the group, so the third child of any group has id 2.
        return childPosition;
    }

    /**
     * @return 获取显示指定组位置、指定子列表项的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child view is reused as is and only its two text fields are overwritten.
        if (convertView == null) {
            convertView = createChildrenView();
        }

        // Children are expected to be ContactstUserItem; the cast fails otherwise.
        ContactstUserItem ctem = (ContactstUserItem) getChild(groupPosition, childPosition);

        TextView UserName = (TextView) convertView.findViewById(R.id.tvUserName);
        UserName.setText(ctem.Name);
        TextView Phone = (TextView) convertView.findViewById(R.id.tvPhone);
        Phone.setText(ctem.Mobile);
        return convertView;
    }

    /**
     * @return 取得子列表个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mParent.get(groupPosition).children.size();
    }

    /**
     * @return 获取分组列表项数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mParent.get(groupPosition).group;
    }

    /**
     * @return 获取分组总数
     */
    @Override
    public int getGroupCount() {
        return mParent.size();
    }

    /**
     * @return 获取分组项id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * @return 获取显示指定组位置的视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView();
        }

        ImageView Iconiv = (ImageView) convertView.findViewById(R.id.groupIcon);
        // The arrow drawable follows the expansion state on every bind, so recycled group views
        // stay correct.
        if (isExpanded) {
            Iconiv.setImageResource(R.drawable.btn_browser2);
        } else {
            Iconiv.setImageResource(R.drawable.btn_browser);
        }

        // The group field is expected to be a department bean, whose name labels the row.
        ContactsAllDeptResult.ContactsAllDeptItemsBean item = (ContactsAllDeptResult.ContactsAllDeptItemsBean) getGroup(groupPosition);
        TextView groupto = (TextView) convertView.findViewById(R.id.groupto);
        groupto.setText(item.getName());

        return convertView;
    }

    private View createChildrenView() {
        return inflater.inflate(R.layout.contactscomchild, null);
    }

    private View createGroupView() {
        View groupView = inflater.inflate(R.layout.contactscomgroup, null);
        return groupView;
    }

    /**
     * @return 子列表中的项是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on a user row reach child click handling.
        return true;
    }

    /**
     * @return 分组和子列表项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们 true就是不会
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Records the expanded group after the base class has handled the event.
        lastExpandedGroupPosition = groupPosition;
    }
}
