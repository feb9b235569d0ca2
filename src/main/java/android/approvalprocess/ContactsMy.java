/*
 * Lists recently called contacts from the local SQLite table fd_contacts, newest call first, and
 * opens ContactsInfo for a tapped row. The first load and pull-to-refresh both run LoadFromDBList.
 * That method clears the shared item list, refills it from the query and binds it to the list
 * view. The PhoneNo, userName and userid columns that ContactsInfo writes when a call is placed
 * become each item's Mobile, Name and ID. Unlike ContactsDep, this is a plain Activity and makes
 * no network requests.
 */
package android.approvalprocess;

import android.app.Activity;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ContactstUserItem;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.abstractinterface.ActionEntrust;
import android.slcore.entitys.PullDownEntity;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.listview.BaseListView;
import android.slcore.msgbox.MsgTip;
import android.slcore.sqlite.SqliteUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人界面
 *
 */
public class ContactsMy extends Activity {
    private MAApplication currapp = null; //上下文链接对像
    /**
     * One list is reused for every load; it is cleared at the start of each load, so a refresh
     * replaces the rows instead of adding to them.
     */
    private List<ContactstUserItem> ContactsDeptUsersItems = new ArrayList<>();
    //用户明细
    private BaseListView baseListView = new BaseListView(R.id.userlist) {
        @Override
        protected void afterTheInitialList() {

        }

        @Override
        protected void refreshList() {
            // Pull-to-refresh rereads the table, so calls placed in ContactsInfo show up after a
            // pull.
            LoadFromDBList();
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
                ContactstUserItem modelitem = (ContactstUserItem) dataSource.get(position);
                Bundle bundle = new Bundle();
                // The ID passed on is the stored userid column, the value ContactsInfo recorded
                // from its server reply.
                bundle.putString(PariKeys.ContactsInfoParamKey, modelitem.ID);
                Intent intent = new Intent();
                intent.setClass(ContactsMy.this, ContactsInfo.class);
                intent.putExtras(bundle);
                startActivity(intent);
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
            // A null or empty data source yields no row view.
            if (!ObjectJudge.isNullOrEmpty(dataSource)) {
                UserViewHodler holder = null;
                ContactstUserItem items = (ContactstUserItem) dataSource.get(position);
                if (items != null) {

                    // A new row inflates contactsitem and keeps its TextViews in a holder set as
                    // the tag; a recycled row reuses that holder.
                    if (convertView == null) {
                        holder = new UserViewHodler();
                        convertView = GlobalUtils.getLayoutByResId(ContactsMy.this, R.layout.contactsitem);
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
            // 加载数据
            LoadFromDBList();
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactsmy);
        currapp = (MAApplication) getApplication();
        PullDownEntity pullDownEntity = new PullDownEntity();
        // Only the footer is disabled. The pull-down header stays, which gives refresh, and there
        // is no load-more.
        pullDownEntity.isDisableFooterView = true;
        this.baseListView.configEntity = pullDownEntity;
        baseListView.instanceList(this);

    }


    private void LoadFromDBList() {
        try {
            // Cleared before querying so repeated loads do not duplicate rows.
            ContactsDeptUsersItems.clear();
            PublicObject.createAndConnDB(this);
            // Sorting by lastCallDate descending puts the most recent call first; the query takes
            // no parameters, hence the null argument.
            SqliteUtils.getInstance().select(this, currapp.SqlConn, "select PhoneNo,userName,userid from fd_contacts order by lastCallDate desc", null, new ActionEntrust<Cursor>() {
                @Override
                public void execute(Cursor action) {
                    // An empty table leaves the list empty, but it is still bound below.
                    if (action != null && action.getCount() > 0) {
                        while (action.moveToNext()) {
                            String PhoneNo = action.getString(action.getColumnIndex("PhoneNo"));
                            String userName = action.getString(action.getColumnIndex("userName"));
                            String userid = action.getString(action.getColumnIndex("userid"));
                            ContactstUserItem item = new ContactstUserItem();
                            item.Mobile = PhoneNo;
                            item.Name = userName;
                            item.ID = userid;
                            ContactsDeptUsersItems.add(item);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            MsgTip.msgTipByLong(this, ex.getMessage());
            LogUnit.getInstance().logexception(ex);
        }
        // Binding sits outside the try, so the list is bound even when the query throws and shows
        // whatever rows were added before the failure.
        baseListView.bindDataList(ContactsDeptUsersItems, PullDownViewNotifyAdapterEnum.LOAD_DATA);
    }


    public class UserViewHodler {
        public TextView UserName = null;
        public TextView UserPhone = null;
    }
}
