/*
 * Lists the user groups of the logged-in user and, when one is tapped, opens UserList for that
 * group. onCreate runs init, which reads the application object and the selection parameter from
 * the intent, before the list is created. The list's loadData and refreshList call requestData,
 * which posts the user's ID; the base class then calls RequestDataComplete or RequestDataError,
 * which either bind the groups or show the retry container. The tap handler forwards three JSON
 * extras to UserList: the group ID tagged as a user group, the re-serialized selection parameter,
 * and the static selectUsersJson.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.DPUParamEntity;
import android.approvalprocess.entities.SelectPersonalParamEntity;
import android.approvalprocess.entities.UsergroupEntity;
import android.approvalprocess.entities.UsergroupRequestEntity;
import android.approvalprocess.entities.UsergroupResponseEntity;
import android.approvalprocess.enums.DPUGroupTypeEnum;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.listview.BaseListView;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/*
人员组
 */
public class UserGroup extends BaseForActivity<UsergroupRequestEntity> {
    /**
     * Static, so one value is shared by every instance; it is forwarded unchanged as the
     * already-selected users extra. This file only reads it, so it holds whatever other code last
     * assigned, or null.
     */
    public static String selectUsersJson = null;
    private MAApplication currapp = null;
    /**
     * Parsed in init from the SelectPersonalParamKey extra and serialized again on each tap; it
     * stays null if parsing threw.
     */
    private SelectPersonalParamEntity sppe = null;

    private BaseListView usergrouplistview = new BaseListView(R.id.usergrouppdvlist) {
        @Override
        protected void loadData() {
            // The page index is reset to 0 and the mode is set to LOAD_DATA, so bindDataList in
            // RequestDataComplete treats the result as an initial load.
            currpageindex = 0;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
            requestData();
        }

        @Override
        protected void loadMore() {

        }

        @Override
        protected void refreshList() {
            // Same request as loadData, but REFRESH_LIST tells bindDataList to replace the current
            // rows.
            currpageindex = 0; notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST; requestData();
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, List<?> dataList) {
            if (ObjectJudge.isNullOrEmpty(dataList)) {
                return null;
            }
            UsergroupEntity item = (UsergroupEntity) dataList.get(position);
            if(item==null){
                return convertView;
            }
            // The holder is stored in the row's tag, so findViewById runs only when a row is first
            // inflated; recycled rows reuse it.
            UserGroupViewHodler holder = null;
            if (convertView == null) {
                holder = new UserGroupViewHodler();
                convertView = GlobalUtils.getLayoutByResId(UserGroup.this,R.layout.usergroupitem);
                holder.UsergroupName = convertView.findViewById(R.id.UsergroupName);
                convertView.setTag(holder);
            } else {
                holder = (UserGroupViewHodler)convertView.getTag();
            }
            holder.UsergroupName.setText(item.UsergroupName);
            return convertView;
        }

        @Override
        protected void loadMoreComplete() {

        }

        @Override
        protected void setOnClickScreenRequestData(Boolean isshowview) {
            clickScreenRequestDataHandler(usergrouplistview,isshowview);
        }

        @Override
        protected void afterTheInitialList() {
            // Draws a 2px divider. The footer is disabled because loadMore does nothing and the
            // whole group list comes from one request.
            listItems.setDivider(getResources().getDrawable(R.drawable.line_one));
            listItems.setDividerHeight(2);
            configEntity.isDisableFooterView = true;
        }

        @Override
        protected void setOnItemClick(View item, List<?> dataList, int position) {
            try {
                UsergroupEntity ug = (UsergroupEntity)dataList.get(position);
                // GroupType UserGroup makes UserList.requestUserList take its user-group branch
                // and send RecoredID as the UsergroupID.
                DPUParamEntity epuent = new DPUParamEntity();
                epuent.RecoredID = ug.UsergroupID;
                epuent.GroupType = DPUGroupTypeEnum.UserGroup;
                String param = BaseGsonEntity.ToJson(epuent);

                Intent intent = new Intent();
                intent.putExtra(PariKeys.UserListParamKey,param);
                String spp = BaseGsonEntity.ToJson(sppe);
                intent.putExtra(PariKeys.SelectPersonalParamKey,spp);
                intent.putExtra(PariKeys.UserSelectedParamKey,UserGroup.selectUsersJson);

                intent.setClass(UserGroup.this, UserList.class);
                UserGroup.this.startActivity(intent);
                UserGroup.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } catch (Exception e) {
                // Any exception here is logged and the tap opens nothing.
                LogUnit.getInstance().logexception(e);
            }
        }

        @Override
        protected void setOnItemLongClick(View item, List<?> dataList, int position) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under "PersonalGroup", the same key UserList uses.
        addCurrActivity("PersonalGroup",this);
        // init runs first so currapp and sppe are set before the list exists and before any
        // request or tap reads them.
        init();
        usergrouplistview.instanceList(UserGroup.this);
    }

    @Override
    protected void RequestDataBegin(String queryString, UsergroupRequestEntity p) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.usergroup;
    }

    private void init() {
        try {
            baseInit();
            usergrouplistview.configEntity.isDisableFooterView = true;
            currapp = (MAApplication) getApplication();
            // If the intent carries no extras, the exception is caught and logged and sppe stays
            // null.
            String x = getIntent().getExtras().getString(PariKeys.SelectPersonalParamKey);
            sppe = BaseGsonEntity.FromJson(x,SelectPersonalParamEntity.class);
        }catch(Exception e)
        {
            LogUnit.getInstance().logexception(e);
        }
    }

    private void requestData() {
        // isFirstLoad is cleared only after a non-empty successful bind, so an empty or failed
        // response leaves the loading view in use for the next attempt.
        if(isFirstLoad){
            showLoadingView(usergrouplistview.currPullDownView, R.layout.loadingforview_one);
        }
        UsergroupRequestEntity model = new UsergroupRequestEntity();
        // Reads currapp, so init must have set it; the request is keyed only by the logged-in
        // user's ID.
        model.UserID = currapp.LoginEntity.CurrentUser.UserID;
        httpRequestData(RequestEnum.UserGroup.getValue(),BaseGsonEntity.ToJson(model),model);
    }

    @Override
    protected void RequestDataComplete(String msg, String requestjsonstring, UsergroupRequestEntity p) {
        UsergroupResponseEntity entity = BaseGsonEntity.FromJson(msg, UsergroupResponseEntity.class);
        if (entity.Success) {
            // A successful response with no groups is shown like a failure, with the retry
            // container.
            if (ObjectJudge.isNullOrEmpty(entity.Usergroups)) {
                showScreenOptorContainer(usergrouplistview.currPullDownView);
            } else {
                usergrouplistview.bindDataList(entity.Usergroups,notifyType);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    showDataListView(usergrouplistview.currPullDownView);
                }
            }
        } else {
            // The server's FaildMessage is shown briefly before the retry container appears.
            MsgTip.msgTipByShort(UserGroup.this, entity.FaildMessage);
            showScreenOptorContainer(usergrouplistview.currPullDownView);
        }
    }

    @Override
    protected void RequestDataError(String requestjsonstring, String error, UsergroupRequestEntity p) {
        showScreenOptorContainer(usergrouplistview.currPullDownView);
    }

    @Override
    protected void loadDataByClickScreen() {
        // Tapping the retry screen performs a full refresh from page 0.
        currpageindex = 0; notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST; requestData();
    }

    @Override
    protected void onRunningForeground() {
        PublicObject.runningForegroundDealwith(currapp);
    }

    public class UserGroupViewHodler {
        public TextView UsergroupName = null;
    }
}
