/*
 * Lists the positions returned for the logged-in user and, on a tap, opens UserList for that
 * position. onCreate runs init, then builds the list. The list's loadData and refreshList hooks
 * and the click-to-retry hook all reset the page index, set notifyType and call requestData, which
 * posts a Position request. RequestDataComplete binds the returned Positions using that
 * notifyType, or shows the retry container when the result is empty, refused or failed. The picker
 * parameters received at launch and the static selectUsersJson are forwarded unchanged to
 * UserList.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.DPUParamEntity;
import android.approvalprocess.entities.PositionEntity;
import android.approvalprocess.entities.PositionResponseEntity;
import android.approvalprocess.entities.PostRequestEntity;
import android.approvalprocess.entities.SelectPersonalParamEntity;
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

/**
 *功能:    岗位信息列表
 */
public class Jobs extends BaseForActivity<PostRequestEntity> {
    /**
     * 选择用户参数实体
     */
    private SelectPersonalParamEntity sppe = null;

    /**
     * 用户选择实体数据
     */
    public static String selectUsersJson;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.jobs;
    }

    /*********************************************info area***********************************************/
    private MAApplication currapp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCurrActivity("PersonalGroup",this);
        init();
        // Runs after init, so the footer flag and the picker parameters are already set when the
        // list is built.
        jobslistview.instanceList(this);
    }

    /*
 *功能:    初始化对象
 */
    private void init(){
        try {
            baseInit();
            currapp = (MAApplication) getApplication();
            // The list has no paging (loadMore is empty), so the footer is turned off;
            // afterTheInitialList sets it again once the list exists.
            jobslistview.configEntity.isDisableFooterView = true;
            // Picker settings from the previous screen, kept only to be passed on to UserList. A
            // parse failure is logged and leaves this null.
            sppe = BaseGsonEntity.FromJson(getIntent().getExtras().getString(PariKeys.SelectPersonalParamKey), SelectPersonalParamEntity.class);
            } catch (Exception ex) {
                LogUnit.getInstance().logexception(ex);
            }
        }

    /**
     *功能:   请求数据
     */
    private void requestData() {
        // The full loading view appears only until the first non-empty successful response clears
        // isFirstLoad. Later refreshes rely on the pull-down view.
        if(isFirstLoad){
                   showLoadingView(jobslistview.currPullDownView, R.layout.loadingforview_one);
        }
        PostRequestEntity pre = new PostRequestEntity();
         // Requires a logged-in user on the application object; the request carries only that
         // user's ID.
         pre.UserID = currapp.LoginEntity.CurrentUser.UserID;
        String postdata = BaseGsonEntity.ToJson(pre);
        this.httpRequestData(RequestEnum.Position.getValue(), postdata, pre);
    }

    /**
     * 岗位信息列表
     */
    private BaseListView jobslistview = new BaseListView(R.id.jobspdvlist) {
        @Override
        protected void loadMoreComplete() {}

        @Override
        protected void loadMore() {}

        @Override
        protected void setOnItemLongClick(View arg1, List<?> dataList, int position) {}

        @Override
        protected void setOnItemClick(View arg1, List<?> dataList, int position) {
            try {
                // Packs the tapped position's PositionID with the Jobs group type, so UserList
                // loads that position's users. It also forwards the picker settings and the
                // current selection JSON.
                PositionEntity pos = (PositionEntity) dataList.get(position);
                DPUParamEntity dpare = new DPUParamEntity();
                dpare.RecoredID = pos.PositionID;
                dpare.GroupType = DPUGroupTypeEnum.Jobs;
                String params = BaseGsonEntity.ToJson(dpare);
                Intent intent = new Intent();
                intent.putExtra(PariKeys.UserListParamKey, params);
                //人员选择动态参数
                params = BaseGsonEntity.ToJson(sppe);
                intent.putExtra(PariKeys.SelectPersonalParamKey, params);
                //用户选择列表
                intent.putExtra(PariKeys.UserSelectedParamKey, selectUsersJson);
                intent.setClass(Jobs.this, UserList.class);
                Jobs.this.startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } catch (Exception ex) {
                LogUnit.getInstance().logexception(ex);
            }
        }

        @Override
        protected void setOnClickScreenRequestData(final Boolean isslide) {
            clickScreenRequestDataHandler(jobslistview, isslide);
        }
        ////初始化列表后执行//////
        @Override
        protected void afterTheInitialList() {
            // Draws the line_one drawable as a 2-pixel divider between rows.
            listItems.setDivider(getResources().getDrawable(R.drawable.line_one));
            listItems.setDividerHeight(2);
            configEntity.isDisableFooterView = true;
        }
        @Override
        protected void refreshList() {
            // refreshList and loadData both restart at page 0 and differ only in notifyType, which
            // bindDataList uses when the response arrives.
            currpageindex = 0;
            notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
            requestData();
        }

        @Override
        protected void loadData() {
            currpageindex = 0;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
            requestData();
        }

        @Override
        protected View getItemView(int arg0, View v, ViewGroup arg2,List<?> dataList) {
            // Uses a view holder: a new row is inflated and tagged with its TextView, and a
            // recycled row reuses the tag. An empty list returns null. A null item returns the
            // given view unchanged.
            JobsViewHodler _JobsViewHodler = null;
            if(!ObjectJudge.isNullOrEmpty(dataList)){
                PositionEntity pos = (PositionEntity) dataList.get(arg0);
                if(pos != null){
                    if (v == null) {
                        _JobsViewHodler = new JobsViewHodler();
                        v = GlobalUtils.getLayoutByResId(Jobs.this,R.layout.jobsitem);
                        _JobsViewHodler.PositionName = (TextView) v.findViewById(R.id.PositionName);
                        v.setTag(_JobsViewHodler);
                    }else {
                        _JobsViewHodler = (JobsViewHodler) v.getTag();
                    }
                    _JobsViewHodler.PositionName.setText(pos.PositionName);
                }
                return v;
            }
            return null;
        }
    };

    /**
     * 岗位信息列表绑定对象的视图持有者
     */
    public class JobsViewHodler {
        /**
         * 岗位名称
         */
        public TextView PositionName = null;
    }

    /*********************************************重写方法area***********************************************/

    /**
     *功能:点击屏幕加载数据
     */
    @Override
    protected void loadDataByClickScreen() {
        // Tapping the retry screen reloads from page 0 as a refresh.
        currpageindex = 0;
        notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
        requestData();
    }


    /**
     * 方法说明：前台执行业务逻辑
     */
    @Override
    protected void onRunningForeground() {
        PublicObject.runningForegroundDealwith(currapp);
    }


    /**************************************************请求方法重写**************************************************/
    @Override
    protected void RequestDataBegin(String actionname, PostRequestEntity obj) {
    }

    @Override
    protected void RequestDataComplete(String jsonString, String actionname, PostRequestEntity obj) {
        // A successful response with no positions shows the same retry container as a failure; the
        // refusal also shows FaildMessage. Only a non-empty success is bound and clears
        // isFirstLoad.
        PositionResponseEntity _ApprovalResponseEntity = BaseGsonEntity.FromJson(jsonString, PositionResponseEntity.class);
        if (_ApprovalResponseEntity.Success) {
            if (ObjectJudge.isNullOrEmpty(_ApprovalResponseEntity.Positions)) {
                showScreenOptorContainer(jobslistview.currPullDownView);
            } else {
                jobslistview.bindDataList(_ApprovalResponseEntity.Positions, notifyType);
                if(isFirstLoad){
                    isFirstLoad = false;
                    showDataListView(jobslistview.currPullDownView);
                }
            }
        } else {
            MsgTip.msgTipByShort(Jobs.this,_ApprovalResponseEntity.FaildMessage);
            showScreenOptorContainer(jobslistview.currPullDownView);
        }
    }
    @Override
    protected void RequestDataError(String jsonString, String actionname, PostRequestEntity obj) {
        // Request errors show the retry container without a message.
        showScreenOptorContainer(jobslistview.currPullDownView);
    }
}
