/*
 * Shows the members of the user's department in a list and opens a contact's detail screen when a
 * row is tapped. When the list asks for data, loadData calls requestUserList, which sends the
 * department ID stored in preferences as JSON under the ContactsDeptUsers action.
 * RequestDataComplete parses the reply text as ContactsDeptUsersResponse. It then binds the items
 * to the list, shows the empty-state text, or shows the server's error message. Each row caches
 * its views in a UserViewHodler kept in the row's tag, and a tap passes the row's user ID to
 * ContactsInfo under PariKeys.ContactsInfoParamKey.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ContactsDeptUsersRequest;
import android.approvalprocess.entities.ContactsDeptUsersResponse;
import android.approvalprocess.entities.ContactstUserItem;
import android.approvalprocess.entities.TodoRequestEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.entitys.PullDownEntity;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.listview.BaseListView;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.library.util.PreferencesUtils;

import java.util.List;

/**
 *  部门通讯录界面
 *
 */
public class ContactsDep extends BaseForActivity<TodoRequestEntity> {
    private MAApplication currapp = null; //上下文链接对像
    private android.os.Bundle currbundle = null;
    private LoadWait loadmsg = null;
    /**
     * Found in init; showNorecordContainer checks it for null because findViewById returns null
     * when the layout has no view with that ID.
     */
    private TextView norecord;
    //用户明细
    private BaseListView baseListView = new BaseListView(R.id.userlist) {
        @Override
        protected void afterTheInitialList() {

        }

        @Override
        protected void refreshList() {

        }

        @Override
        protected void loadMore() {

        }

        @Override
        protected void loadMoreComplete() {

        }

        @Override
        protected void setOnItemClick(View sender, List<?> dataSource, int position) {
            try {
                // The cast relies on the data source holding ContactstUserItem objects, as bound
                // in RequestDataComplete; any exception here, such as a bad position, is logged
                // and the tap is ignored.
                ContactstUserItem modelitem = (ContactstUserItem) dataSource.get(position);
                android.os.Bundle bundle = new android.os.Bundle();
                // Only the ID is handed over; ContactsInfo looks up the full record itself with
                // it.
                bundle.putString(PariKeys.ContactsInfoParamKey, modelitem.ID);
                Intent intent = new Intent();
                intent.setClass(ContactsDep.this, ContactsInfo.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Must come right after startActivity so the zoom animations apply to this
                // transition.
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } catch (Exception ex) {
                LogUnit.getInstance().logexception(ex);
            }

        }

        @Override
        protected void setOnItemLongClick(View sender, List<?> dataSource, int position) {

        }

        @Override
        protected void setOnClickScreenRequestData(Boolean isShowNoData) {

        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, List<?> dataSource) {
            // A null or empty data source yields no row view at all.
            if (!ObjectJudge.isNullOrEmpty(dataSource)) {
                UserViewHodler holder = null;
                ContactstUserItem items = (ContactstUserItem) dataSource.get(position);
                // A null item skips binding and returns convertView as it was given, which may
                // itself be null.
                if (items != null) {

                    // A new row inflates contactsitem and stores its two TextViews in a holder set
                    // as the tag; a recycled row reads that holder back, so findViewById runs once
                    // per row view instead of once per bind.
                    if (convertView == null) {
                        holder = new UserViewHodler();
                        convertView = GlobalUtils.getLayoutByResId(ContactsDep.this, R.layout.contactsitem);
                        holder.UserName = (TextView) convertView.findViewById(R.id.tvUserName);
                        holder.UserPhone = (TextView) convertView.findViewById(R.id.tvPhone);

                        convertView.setTag(holder);
                    } else {
                        holder = (UserViewHodler) convertView.getTag();
                    }

                    //绑定数据
                    holder.UserName.setText(items.Name);
                    holder.UserPhone.setText(items.Mobile);
                }
                return convertView;
            } else
                return null;

        }

        @Override
        protected void loadData() {
            // Every data load for this list is a network request; there is no local cache.
            requestUserList();
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCurrActivity(this);
        currbundle = savedInstanceState;
        // init runs before instanceList so configEntity is already set when the list is created.
        init();
        baseListView.instanceList(this);
    }

    private void init() {
        currapp = (MAApplication) getApplication();
        loadmsg = new LoadWait(this, "请稍后");
        norecord = (TextView) findViewById(R.id.norecord);
        PullDownEntity pullDownEntity = new PullDownEntity();
        // Header and footer are both disabled, so there is no pull-to-refresh or load-more and the
        // list is filled only through loadData.
        pullDownEntity.isDisableHeaderView = pullDownEntity.isDisableFooterView = true;
        this.baseListView.configEntity = pullDownEntity;


    }

    @Override
    protected void loadDataByClickScreen() {

    }

    @Override
    protected void RequestDataBegin(String actionName, TodoRequestEntity paramEntity) {

    }

    @Override
    protected void RequestDataComplete(String response, String actionName, TodoRequestEntity paramEntity) {
        ContactsDeptUsersResponse Response = BaseGsonEntity.FromJson(response, ContactsDeptUsersResponse.class);
        // Success with a null or empty item list shows the empty-state text instead of binding; on
        // failure the server's ErrorMsg appears as a short toast.
        if (Response.Success) {
            if (ObjectJudge.isNullOrEmpty(Response.ContactsDeptUsersItems)) {
                showNorecordContainer();
            } else {
                baseListView.bindDataList(Response.ContactsDeptUsersItems, PullDownViewNotifyAdapterEnum.LOAD_DATA);
            }
        } else {
            //失败
            MsgTip.msgTipByShort(this, Response.ErrorMsg);
        }
    }

    @Override
    protected void RequestDataError(String response, String actionName, TodoRequestEntity paramEntity) {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.contactsdep;
    }

    @Override
    protected void onRunningForeground() {

    }

    /**
     * Holds the two TextViews of one recycled row so getItemView can rebind without looking them
     * up again.
     */
    public class UserViewHodler {
        public TextView UserName = null;
        public TextView UserPhone = null;
    }

    /**
     * 显示没有记录提示
     */
    protected void showNorecordContainer() {
        if (norecord != null) {
            norecord.setVisibility(View.VISIBLE);
        }
    }

    private void requestUserList() {
        ContactsDeptUsersRequest request = new ContactsDeptUsersRequest();
        // The request carries only the department ID read from the "DEPTID" preference.
        request.ID = PreferencesUtils.getString(this, "DEPTID");
        String json = BaseGsonEntity.ToJson(request);
        // No parameter entity is passed with this request, only the action value and the JSON
        // body.
        httpRequestData(RequestEnum.ContactsDeptUsers.getValue(), json, null);
    }
}
