/*
 * Lets the user pick users from a department, position or user group and returns them through a
 * static callback. init parses three intent extras: the group parameter into epuent, the selection
 * parameter into sppe, and any users already picked into selcectUsers, which it draws as chips.
 * onCreate then chooses single- or multi-select mode. The list's loadData calls requestUserList,
 * which sends the request matching GroupType, and RequestDataComplete marks users already picked
 * as checked. selcectUsers and the children of selectedPanel are kept in the same order, because
 * removal looks up the list entry by the chip's index. Save or the menu item passes the selection
 * to selectusercallback and closes the activity.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.DPUParamEntity;
import android.approvalprocess.entities.DepartmentUserRequestEntity;
import android.approvalprocess.entities.PositionUserRequestEntity;
import android.approvalprocess.entities.PositionUserResponseEntity;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.entities.SelectUsersEntity;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.entities.UsergroupUserRequestEntity;
import android.approvalprocess.enums.DPUGroupTypeEnum;
import android.approvalprocess.enums.PersonalType;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.approvalprocess.views.ColumnHorizontalScrollView;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.listview.SelectListView;
import android.slcore.msgbox.MsgTip;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/*
选择人员
 */
public class UserList extends BaseForActivity<Void> {

    /**
     * Static, so the listener registered last receives the result, whichever instance submits.
     */
    private static ISelectUser selectusercallback = null;
    /**
     * Replaced in init by the parsed extra; its GroupType chooses the endpoint and its RecoredID
     * is the record sent.
     */
    private DPUParamEntity epuent = new DPUParamEntity();
    private SelectPersonalParamEntity sppe = null;
    private MAApplication currapp = null;
    private LinearLayout checkallll = null;
    private ImageView chkall = null;
    /**
     * Index i here matches chip i in selectedPanel. When the intent supplies a non-empty list,
     * that list object itself replaces this one.
     */
    private List<UserEntity> selcectUsers = new ArrayList<UserEntity>();
    /**
     * Null until the first successful response; it is the same list bound to baseListView, so
     * changing IsChk on an entry changes its row.
     */
    private List<UserEntity> allUsers = null;
    private int mScreenWidth = 0;
    /**
     * HorizontalScrollView中的LinearLayout
     **/
    LinearLayout selectedPanel;
    RelativeLayout rl_column;

    /*** 用于裁剪HorizontalScrollView中LinearLayout留下来的View **/
    private ImageView shade_left;
    /*** 用于裁剪HorizontalScrollView中LinearLayout留下来的View **/
    private ImageView shade_right;
    private LinearLayout sureTvLayout;

    private TextView btSave;
    private int mItemWidth = 0;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("选择人员");
        addCurrActivity("PersonalGroup",this);
        init();
        // The single-person type passes true to instanceList and hides the select-all row; every
        // other type uses false and shows it.
        if(sppe.PerType== PersonalType.SelectSinglePersonal){
            baseListView.instanceList(UserList.this,true);
            checkallll.setVisibility(View.GONE);
        }else{
            baseListView.instanceList(UserList.this,false);
            checkallll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void RequestDataBegin(String queryString, Void p) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.userlist;
    }

    private void init() {
        try {
            currapp = (MAApplication) getApplication();
            checkallll = (LinearLayout) findViewById(R.id.checkallll);
            checkallll.setOnClickListener(UserList.this.clickevent);
            chkall = (ImageView) findViewById(R.id.chkall);
            // If an extra is missing or malformed, the exception is logged and the rest of init is
            // skipped, including the view lookups below.
            Bundle bundle = getIntent().getExtras();
            String x = bundle.getString(PariKeys.UserListParamKey);
            String y = bundle.getString(PariKeys.SelectPersonalParamKey);
            sppe = BaseGsonEntity.FromJson(y,SelectPersonalParamEntity.class);
            epuent = BaseGsonEntity.FromJson(x,DPUParamEntity.class);
            String s = bundle.getString(PariKeys.UserSelectedParamKey);
            SelectUsersEntity sue = BaseGsonEntity.FromJson(s,SelectUsersEntity.class);
            // Pre-selected users are adopted only when the entity and its UserList are both
            // non-empty; otherwise the empty list stays.
            if(sue!=null){
                if(!ObjectJudge.isNullOrEmpty(sue.UserList))
                {
                    selcectUsers = sue.UserList;
                }
            }
            btSave = (TextView) findViewById(R.id.btSave);
            btSave.setOnClickListener(UserList.this.clickevent);
            mScreenWidth = PublicObject.getWindowsWidth(this);
            selectedPanel = (LinearLayout) findViewById(R.id.selectedPanel);
            mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.secedList);
            sureTvLayout = (LinearLayout) findViewById(R.id.ll_sure_columns);
            rl_column = (RelativeLayout) findViewById(R.id.rl_column);
            shade_left = (ImageView) findViewById(R.id.shade_left);
            shade_right = (ImageView) findViewById(R.id.shade_right);
            // Runs after the views are found because it fills selectedPanel and sets the btSave
            // text.
            initSelectItems();
        }catch(Exception e)
        {
            LogUnit.getInstance().logexception(e);
        }
    }

    private void requestUserList() {
        ListView view = (ListView) findViewById(R.id.userlistpdvlist);
        if(isFirstLoad){
            showLoadingView(view, R.layout.loadingforview_one);
        }
        // Each group type uses its own request entity and field name for RecoredID. A GroupType
        // outside the three sends no request.
        if (epuent.GroupType == DPUGroupTypeEnum.Department) {
            DepartmentUserRequestEntity requestEntity = new DepartmentUserRequestEntity();
            requestEntity.DepartmentID =  epuent.RecoredID;
            String params = BaseGsonEntity.ToJson(requestEntity);
            // The activity's type parameter is Void, so null is passed as the callback payload.
            httpRequestData(RequestEnum.DepartmentUser.getValue(), params, null);
        } else if (epuent.GroupType == DPUGroupTypeEnum.Jobs) {
            PositionUserRequestEntity requestEntity = new PositionUserRequestEntity();
            requestEntity.PositionID =  epuent.RecoredID;
            String params = BaseGsonEntity.ToJson(requestEntity);
            httpRequestData(RequestEnum.PositionUser.getValue(), params, null);
        } else if(epuent.GroupType == DPUGroupTypeEnum.UserGroup){
            UsergroupUserRequestEntity requestEntity = new UsergroupUserRequestEntity();
            requestEntity.UsergroupID=  epuent.RecoredID;
            String params = BaseGsonEntity.ToJson(requestEntity);
            httpRequestData(RequestEnum.UsergroupUser.getValue(), params, null);
        }
    }

    @Override
    protected void RequestDataComplete(String msg, String requestjsonstring, Void p) {
        ListView view = (ListView) findViewById(R.id.userlistpdvlist);
        // All three endpoints' responses are read as PositionUserResponseEntity, using only
        // Success, Users and FaildMessage.
        PositionUserResponseEntity entity = BaseGsonEntity.FromJson(msg, PositionUserResponseEntity.class);
        if (entity.Success) {
            if (ObjectJudge.isNullOrEmpty(entity.Users)) {
                showScreenOptorContainer(view);
            } else {
                // Select-all is enabled whenever a non-empty user list arrives.
                if(ObjectJudge.isNullOrEmpty(entity.Users)){
                    checkallll.setEnabled(false);
                }else{
                    checkallll.setEnabled(true);
                }
                // 判断那一项要先显示为选中
                for (int i = 0; i < entity.Users.size(); i++) {
                    UserEntity item = entity.Users.get(i);
                    int index = findCheckedPositionByName(item.UserID);
                    if (index >= 0) {
                        item.IsChk = true;
                    }
                }

                allUsers = entity.Users;
                baseListView.bindDataList(entity.Users);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    showDataListView(view);
                }
            }
        } else {
            MsgTip.msgTipByShort(this, entity.FaildMessage);
            showScreenOptorContainer(view);
        }
    }

    /**
     * Returns the index of the first selected user whose UserID equals userId (case-sensitive), or
     * -1. For example, "B" in [A, B] gives 1. A null userId throws NullPointerException.
     */
    private int findCheckedPositionByName(String userId)
    {
        int result = -1;

        int count = 0;
        for (UserEntity sUserEntity: selcectUsers
             ) {
            if(userId.equals(sUserEntity.UserID))
            {
                result = count;
                break;
            }
            count++;
        }
        return result;
    }

    @Override
    protected void RequestDataError(String requestjsonstring, String error, Void p) {
        ListView view = (ListView) findViewById(R.id.userlistpdvlist);
        showScreenOptorContainer(view);
    }

    private SelectListView<UserEntity> baseListView = new SelectListView<UserEntity>(R.id.userlistpdvlist) {
        @Override
        protected void nullDataCallback() {
            // With no data, the retry container is shown over the list items.
            showScreenOptorContainer(listItems);
        }

        @Override
        protected void loadData() {
            requestUserList();
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, List dataList) {
            if (ObjectJudge.isNullOrEmpty(dataList)) {
                return null;
            }
            UserEntity item = (UserEntity)dataList.get(position);
            if(item==null){
                return convertView;
            }
            UserViewHodler holder = null;
            // View-holder reuse: the holder lives in the row's tag, so lookups happen only on
            // first inflation.
            if (convertView == null) {
                holder = new UserViewHodler();
                convertView = GlobalUtils.getLayoutByResId(UserList.this,R.layout.userlistitem);
                holder.UserName = convertView.findViewById(R.id.UserName);
                holder.IsChk = convertView.findViewById(R.id.IsChk);
                convertView.setTag(holder);
            } else {
                holder = (UserViewHodler)convertView.getTag();
            }
            holder.UserName.setText(item.UserName);

            // The checkbox image follows IsChk, so any change to IsChk shows only after the row is
            // rebound.
            if (item.IsChk) {
                holder.IsChk.setBackgroundResource(R.drawable.chk_press_one);
            } else {
                holder.IsChk.setBackgroundResource(R.drawable.chk_normal_one);
            }
            return convertView;
        }

        @Override
        protected void itemCallback(UserEntity item) {
            // Keeps the chips in step with the row: a checked item is appended to both the panel
            // and the list, and an unchecked item has its chip and entry removed.
            if(item.IsChk)
                addToCheckedList(item);
            else
                removeByName(item);
        }
    };

    public class UserViewHodler {
        public TextView UserName = null;
        public ImageView IsChk = null;
    }

    public interface ISelectUser
    {
        void selectUser(SelectUsersEntity user);
    }

    /**
     * Must be called before the user submits; with no callback the selection is dropped but the
     * activity still finishes.
     */
    public static void setOnSelectUser(ISelectUser su){
        selectusercallback = su;
    }

    @Override
    protected void loadDataByClickScreen() {
        requestUserList();
    }
    private void selOrCancelCheckAll(){
        // Both branches rebuild the selection from scratch, then initSelectItems redraws every
        // chip.
        selcectUsers.clear();
        // The tag records the select-all state, and "" + tag turns a null tag into "null". So the
        // first press takes the else branch: it sets tag 1 and checks all. The next press reads
        // "1" and clears everything.
        if(((""+chkall.getTag()).equalsIgnoreCase("1"))){
            chkall.setTag(0);
            chkall.setBackgroundResource(R.drawable.checkoff);
            baseListView.clearSelectedItems();
        }else{
            chkall.setTag(1);
            chkall.setBackgroundResource(R.drawable.checkon);
            baseListView.checkAll();
            // Select-all copies allUsers in list order, so chip i matches user i.
            if(ObjectUtils.isNotEmpty(allUsers)){
                selcectUsers.addAll(allUsers);
            }
        }
        initSelectItems();
    }
    private void submitCheckItems(){
        try{
            // An empty selection blocks submission with a message and keeps the screen open.
            if(ObjectJudge.isNullOrEmpty(selcectUsers)){
                MsgTip.msgTipByLong(UserList.this,"至少需要选择一项");
                return;
            }
            SelectUsersEntity result = new SelectUsersEntity();
            // The result holds the live selcectUsers list, plus PerType and FieldModel copied from
            // sppe.
            result.UserList = selcectUsers;
            result.UserType = sppe.PerType;
            result.FieldModel = sppe.FieldModel;
            if( selectusercallback!=null) {
                selectusercallback.selectUser(result);
            }
            this.finish();
        }catch(Exception e)
        {
            LogUnit.getInstance().logexception(e);
        }
    }

    private View.OnClickListener clickevent = new View.OnClickListener() {
        public void onClick(View view) {
            // Dispatches by view ID between the select-all row and the save button.
            switch (view.getId()) {
                case R.id.checkallll:
                    selOrCancelCheckAll();
                    break;
                case R.id.btSave:
                    submitCheckItems();
                    break;
            }
        }
    };

    @Override
    protected void onRunningForeground() {
        PublicObject.runningForegroundDealwith(currapp);
    }

    /**
     * Rebuilds the chip panel from selcectUsers, adding one chip per user at index i, tagged with
     * its UserID. The button shows the count, for example "选择(3)" for three users and "选择" for
     * none. setParam is reapplied on each rebuild.
     */
    private void initSelectItems(){
        selectedPanel.removeAllViews();
        int size = selcectUsers.size();
        if(size>0){
            btSave.setText("选择("+size+")");
        }else{
            btSave.setText("选择");
        }
        mColumnHorizontalScrollView.setParam(UserList.this, mScreenWidth, selectedPanel, shade_left, shade_right, sureTvLayout, rl_column);
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this, R.style.selected_item_text);
            localTextView.setBackgroundResource(R.drawable.userselectitem_bg);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setPadding(5, 5, 5, 5);
            // The ID is the chip's index when built and is not renumbered after later removals.
            localTextView.setId(i);
            localTextView.setTag(selcectUsers.get(i).UserID);
            localTextView.setText(selcectUsers.get(i).UserName);
            localTextView.setTextColor(getResources().getColorStateList(
                    R.color.black));
            localTextView.setOnClickListener(selectedclickevent);
            selectedPanel.addView(localTextView, i, params);
        }
    }

    /**
     * 增加到chklist
     */
    private void addToCheckedList(UserEntity item){
        // In single-select mode, the panel and the list are emptied first, so only the new item
        // remains selected in them.
        if(sppe.PerType== PersonalType.SelectSinglePersonal){
            selectedPanel.removeAllViews();
            selcectUsers.clear();
        }
        // Appending at the current size keeps the chip index and the list index aligned.
        int location = selcectUsers.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 5;
        params.rightMargin = 5;
        TextView localTextView = new TextView(this);
        localTextView.setTextAppearance(this, R.style.selected_item_text);
        localTextView.setBackgroundResource(R.drawable.userselectitem_bg);
        localTextView.setGravity(Gravity.CENTER);
        localTextView.setPadding(5, 5, 5, 5);
        localTextView.setId(location);
        localTextView.setTag(item.UserID);
        localTextView.setText(item.UserName);
        localTextView.setTextColor(getResources().getColorStateList(R.color.black));
        localTextView.setOnClickListener(selectedclickevent);
        selectedPanel.addView(localTextView, location, params);
        selcectUsers.add(item);
        btSave.setText("选择(" + selcectUsers.size() + ")");
    }

    private void removeByName(UserEntity item) {
        // Chip tags are compared case-insensitively with the UserID, and the list entry at the
        // same index is removed, which relies on the two staying aligned.
        for (int i = 0; i < selectedPanel.getChildCount(); i++) {
            View view = selectedPanel.getChildAt(i);
            String name = (String) view.getTag();
            if (name.equalsIgnoreCase(item.UserID)) {
                selectedPanel.removeView(view);
                selcectUsers.remove(i);
                int size = selcectUsers.size();
                if (size > 0) {
                    btSave.setText("选择(" + size + ")");
                } else {
                    btSave.setText("选择");
                }
            }
        }
    }

    private View.OnClickListener selectedclickevent = new View.OnClickListener() {
        public void onClick(View view) {
            // The clicked chip is found by identity, and its index removes the matching
            // selcectUsers entry.
            for (int i = 0; i < selectedPanel.getChildCount(); i++) {
                View localView = selectedPanel.getChildAt(i);
                if (localView == view) {
                    selectedPanel.removeView(localView);
                    selcectUsers.remove(i);
                    //找到item项
                    String recordid = (String)view.getTag();
                    // Every user in allUsers with that ID (case-insensitive) is unchecked, so
                    // duplicate rows all clear.
                    for (int j = 0; allUsers != null && j < allUsers.size(); j++){
                        UserEntity sUserData =  allUsers.get(j);
                        if(sUserData.UserID.equalsIgnoreCase(recordid)){
                            sUserData.IsChk = false;
                        }
                        //不break了，因为需要改变所有选中的
                    }
                    int size = selcectUsers.size();
                    if (size > 0) {
                        btSave.setText("选择(" + size + ")");
                    } else {
                        btSave.setText("选择");
                    }
                }
            }
            // Rebinds the rows so the cleared IsChk values redraw their checkboxes.
            baseListView.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // Relabels the menu's text item as "确定"; selecting it submits, the same as the save
        // button.
        MenuItem mTextView = menu.findItem(R.id.text);
        if (mTextView != null) {
            mTextView.setTitle("确定");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.text){
            submitCheckItems();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
