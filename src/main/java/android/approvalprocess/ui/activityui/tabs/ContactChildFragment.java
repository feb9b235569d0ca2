/*
 * Shows one contact list, chosen by the int passed to newInstance and read back in initView. Type
 * 1 reads contacts from the local fd_contacts table, newest call first. Type 2 loads the company's
 * department list, or runs a user search when the search box has text. Any other type loads the
 * users of the department whose ID is stored under the "DEPTID" preference. Rows are
 * MultiItemEntityData with item type 1 for a department and 2 for a person: the adapter callback
 * expands a department with its fetched users, and clicking a person row opens ContactsInfo.
 */
package android.approvalprocess.ui.activityui.tabs;

import android.approvalprocess.ContactsInfo;
import android.approvalprocess.R;
import android.approvalprocess.adapter.ContactAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ContactsAllDeptResult;
import android.approvalprocess.entities.ContactsAllDeptResult.ContactsAllDeptItemsBean;
import android.approvalprocess.entities.ContactsDeptUsersRequest;
import android.approvalprocess.entities.ContactstUserRequest;
import android.approvalprocess.entities.MultiItemEntityData;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.sqlite.SqliteUtils;
import android.view.View;

import com.android.library.mvvm.BaseListFragment;
import com.android.library.util.GsonUtils;
import com.android.library.util.ListUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.widget.PmsEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class ContactChildFragment extends BaseListFragment {
    /**
     * Assigned in initListView. initView dereferences it, so the view lookup must have happened
     * before initView reaches the hint line.
     */
    PmsEditText etSearch;
    /**
     * The value 1 selects the local database, 2 the company directory with search, and anything
     * else the department branch. It stays 0 when no bundle is present, which getRemoteData
     * handles like 3.
     */
    int type;

    public static ContactChildFragment newInstance(int type) {
        Bundle args = new Bundle();
        ContactChildFragment fragment = new ContactChildFragment();
        // The key "KEY" must match the one read in initView, or type silently stays 0.
        args.putInt("KEY", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.refresh_recyclerview_with_search_without_toolbar;
    }

    @Override
    public void initView(Bundle view) {
        super.initView(view);
        if (bundle != null) {
            type = bundle.getInt("KEY");
        }
        etSearch.setHint("请输入姓名/手机号查询");
        // The box is shown only for type 2, the only case whose requests and mapping actually use
        // its text.
        etSearch.setVisibility(type==2?View.VISIBLE:View.GONE);
    }

    @Override
    public void initListView(View view) {
        super.initListView(view);
        etSearch = view.findViewById(R.id.et_search);
        // A search action from the keyboard reloads the list through onRefresh, so the current
        // text is read again when the request is built.
        etSearch.setOnEditorSearchListener(v -> {
            onRefresh();
        });
    }

    @Override
    protected boolean isLoadMore() {
        // Each source returns its whole list in one response, so paging is turned off.
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The callback's row holds a department bean. Its ID is sent as a ContactsDeptUsers
        // request, and each returned user is wrapped as a type 2 row (with the extra argument 1)
        // to become the row's children.
        return new ContactAdapter(new ArrayList(), (position, item) -> {
            ContactsDeptUsersRequest requestBean = new ContactsDeptUsersRequest();
            requestBean.ID = ((ContactsAllDeptItemsBean) item.getData()).getID();
            RetrofitUtils.getInstance()
                    .create(ApiService.class)
                    .deptUserList(RequestEnum.ContactsDeptUsers.getValue(), GsonUtils.toJson(requestBean))
                    .map((ContactsAllDeptResult result) -> {
                        List<MultiItemEntityData> list = new ArrayList<>();
                        for (ContactsAllDeptItemsBean item1 : result.getContactsDeptUsersItems()) {
                            list.add(new MultiItemEntityData(2, 1, item1));
                        }
                        return list;
                    }).compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<List<MultiItemEntityData>>() {
                        @Override
                        public void onSuccess(List<MultiItemEntityData> result) {
                            // The children are attached before expand, because expanding opens the
                            // sub items already set on the row; the row at position is then
                            // redrawn.
                            item.setLoadData(true);
                            item.setSubItems(result);
                            ContactChildFragment.this.adapter.expand(position);
                            ContactChildFragment.this.adapter.notifyItemChanged(position);
                        }
                    });
        });
    }

    @Override
    protected void getRemoteData() {
        // Type 1 never contacts the server; it reads the locally stored call history.
        if (type == 1) {
            try {
                List<MultiItemEntityData> multiItemEntityList = new ArrayList<>();
                // This must run before the select, which uses the application's SqlConn.
                PublicObject.createAndConnDB(_mActivity);
                SqliteUtils.getInstance().select(_mActivity, MAApplication.getInstance().SqlConn,
                        "select PhoneNo,userName,userid from fd_contacts order by lastCallDate desc", null, (Cursor cursor) -> {
                            // A null or empty cursor skips the loop, but setData is still called
                            // with the empty list, so the tab clears instead of keeping old rows.
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    String PhoneNo = cursor.getString(cursor.getColumnIndex("PhoneNo"));
                                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                                    String userid = cursor.getString(cursor.getColumnIndex("userid"));
                                    ContactsAllDeptItemsBean item = new ContactsAllDeptItemsBean();
                                    item.setMobile(PhoneNo);
                                    item.setName(userName);
                                    item.setID(userid);
                                    multiItemEntityList.add(new MultiItemEntityData(2, item));
                                }
                            }
                            setData(multiItemEntityList);
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Wrapping type in a Flowable lets the request be chosen inside the stream and then
            // share one mapping and subscription.
            Flowable.just(type)
                    .flatMap((Integer type) -> {
                        Flowable<ContactsAllDeptResult> observable;
                        if (type == 2) {
                            String text = etSearch.getText().toString();
                            // Empty search text requests the full department list with an empty
                            // body; otherwise the text is sent as SearchText in a ContactstUser
                            // request.
                            if (StringUtils.isEmpty(text)) {
                                observable = RetrofitUtils.getInstance().create(ApiService.class)
                                        .deptList(RequestEnum.ContactsAllDept.getValue(), "");
                            } else {
                                ContactstUserRequest requestBean = new ContactstUserRequest();
                                requestBean.SearchText = text;
                                String json = BaseGsonEntity.ToJson(requestBean);
                                observable = RetrofitUtils.getInstance().create(ApiService.class)
                                        .deptList(RequestEnum.ContactstUser.getValue(), json);
                            }
                        } else {
                            ContactsDeptUsersRequest requestBean = new ContactsDeptUsersRequest();
                            // Type 3, or the default 0, asks for the users of the department ID
                            // saved in preferences under "DEPTID".
                            requestBean.ID = PreferencesUtils.getString(_mActivity, "DEPTID");
                            String json = BaseGsonEntity.ToJson(requestBean);
                            observable = RetrofitUtils.getInstance().create(ApiService.class)
                                    .deptList(RequestEnum.ContactsDeptUsers.getValue(), json);
                        }
                        return observable;
                    })
                    .map((ContactsAllDeptResult result) -> {
                        // The same empty-text, type 2 test as in the request step identifies a
                        // department list response. Each department becomes a type 1 row, which
                        // can be expanded but not opened.
                        if (StringUtils.isEmpty(etSearch.getText().toString()) && type == 2) {
                            List<MultiItemEntityData> list = new ArrayList<>();
                            for (ContactsAllDeptItemsBean item : result.getContactsAllDeptItems()) {
                                list.add(new MultiItemEntityData(1, item));
                            }
                            return list;
                        }
                        // For every other response, person rows come from the department users
                        // list or the search users list. If both are empty or missing, the result
                        // is an empty list.
                        List<MultiItemEntityData> list = new ArrayList<>();
                        List<ContactsAllDeptItemsBean> items = new ArrayList<>();
                        if (!ListUtils.isEmpty(result.getContactsDeptUsersItems())) {
                            items = result.getContactsDeptUsersItems();
                        }
                        // When both lists are non-empty, the search results replace the department
                        // users because this check runs second.
                        if (!ListUtils.isEmpty(result.getContactstUserItems())) {
                            items = result.getContactstUserItems();
                        }
                        for (ContactsAllDeptItemsBean item : items) {
                            list.add(new MultiItemEntityData(2, item));
                        }
                        return list;
                    }).compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<List<MultiItemEntityData>>() {
                        @Override
                        public void onSuccess(List<MultiItemEntityData> list) {
                            setData(list);
                        }
                    });
        }
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        MultiItemEntityData item = (MultiItemEntityData) adapter.getItem(position);
        // Only person rows open the detail screen, passing their ID under ContactsInfoParamKey.
        // Department rows (type 1) are handled by the adapter callback instead.
        if (item.getItemType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString(PariKeys.ContactsInfoParamKey, ((ContactsAllDeptItemsBean) item.getData()).getID());
            Intent intent = new Intent(_mActivity, ContactsInfo.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
