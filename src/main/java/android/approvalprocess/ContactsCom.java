/*
 * Shows every department as a group in an expandable list and loads a department's members only
 * when its group is first opened. The department list is requested once in onCreate. A group click
 * sets SelectgroupPosition. If that group's members are missing and no member request is pending,
 * the click sends one request and records the group in RequestgroupPosition. RequestDataComplete
 * tells the two replies apart by action name, stores the members on the requested group, and then
 * either expands it or chains a request for a group selected meanwhile.
 */
package android.approvalprocess;

import android.approvalprocess.adapter.PinnedHeaderExpandableAdapter;
import android.approvalprocess.entities.ContactsAllDeptResponse;
import android.approvalprocess.entities.ContactsAllDeptResult;
import android.approvalprocess.entities.ContactsDeptUsersRequest;
import android.approvalprocess.entities.ContactsDeptUsersResponse;
import android.approvalprocess.entities.ContactstUserItem;
import android.approvalprocess.entities.GroupUsersEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.os.Bundle;
import android.slcore.BaseForActivity;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactsCom extends BaseForActivity<ContactsAllDeptResult>
{
    private ExpandableListView explistview;// 列表控件
    private PinnedHeaderExpandableAdapter adapter;// 适配器
    /**
     * One entry per department, in server order. List positions index into it, and each entry's
     * children stay null or empty until its members arrive.
     */
    private ArrayList<GroupUsersEntity> groupData = new ArrayList<GroupUsersEntity>();

    private EditText etSearch; // 输入搜索关键字的文本框
    private ImageView ivDeleteText; // 清除输入框的图片
    private Button btnSearch; // 搜索按钮
    
    /**
     * Index of the group the user last opened, or -1 when none is open. Clicking the same group
     * again collapses it and resets this to -1.
     */
    private int SelectgroupPosition= -1;  // 选择的行项

    /**
     * -1 means no member request is pending. Otherwise it is the index into groupData of the group being loaded.
     */
    private int RequestgroupPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //请求部门列表
        requestDepList();
        
        initData();
    }

    private void initData()
    {
        explistview = (ExpandableListView) findViewById(R.id.explistview);
        explistview.setOnGroupClickListener(new GroupClickListener());
        explistview.setOnChildClickListener(new ChhildClickListener());
        
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        // 搜索按钮的点击监听器
        btnSearch.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // The text is passed exactly as entered, empty text included, and ContactsSearch
                // does the search.
                bundle.putString(PariKeys.ContactsSearchParamKey, etSearch.getText().toString());
                Intent intent = new Intent();
                intent.setClass(ContactsCom.this, ContactsSearch.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ivDeleteText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon is shown only while the box holds text.
                if (s.length() == 0)
                {
                    ivDeleteText.setVisibility(View.GONE);
                }
                else
                {
                    ivDeleteText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    /**
     * 根据部门ID请求用户列表
     */
    private void requestUserList(String depId)
    {
        // Only the department ID is sent. The reply is told apart from the department list reply
        // by the ContactsDeptUsers action name.
        ContactsDeptUsersRequest  reqmodel= new ContactsDeptUsersRequest();
        reqmodel.ID =  depId;
        String paramjson = BaseGsonEntity.ToJson(reqmodel);        
        httpRequestData(RequestEnum.ContactsDeptUsers.getValue(),paramjson,null);
    }

    
    // 请求部门数据
    private void requestDepList()
    {
        try
        {
            // 提交数据请求
            httpRequestData(RequestEnum.ContactsAllDept.getValue(), "",null);
        }
        catch (Exception e)
        {
          e.fillInStackTrace();
        }
    }
    
    @Override
    protected void RequestDataComplete(String resultJson,String actionName,ContactsAllDeptResult obj)
    {
        try
        {
            if(actionName.equalsIgnoreCase(RequestEnum.ContactsAllDept.getValue()))
            {
                ContactsAllDeptResponse resultobj = BaseGsonEntity.FromJson(resultJson, ContactsAllDeptResponse.class);
                if(resultobj.Success)
                {
                    List<ContactsAllDeptResult.ContactsAllDeptItemsBean> contactsAllDeptItems = resultobj.ContactsAllDeptItems;
                    // A new list and a new adapter replace the old ones, so a repeated reply
                    // rebuilds every group with no members loaded.
                    groupData = new ArrayList<GroupUsersEntity>();
                    for(ContactsAllDeptResult.ContactsAllDeptItemsBean m:contactsAllDeptItems)
                    {
                        GroupUsersEntity p = new GroupUsersEntity();
                        p.group = m;
                        groupData.add(p);
                    }                 
                    adapter = new PinnedHeaderExpandableAdapter(groupData, getApplicationContext(),
                            explistview);
                    explistview.setAdapter(adapter);
                }
                else
                {
                    MsgTip.msgTipByShort(this, resultobj.ErrorMsg);
                }
            }
            else if(actionName.equalsIgnoreCase(RequestEnum.ContactsDeptUsers.getValue()))
            {
                // The pending index is read and cleared first, so a chained request below can set
                // it again. Even if parsing below throws, no request is left marked as pending.
                int position = RequestgroupPosition;
                RequestgroupPosition = -1;
                ContactsDeptUsersResponse resultobj = BaseGsonEntity.FromJson(resultJson, ContactsDeptUsersResponse.class);
                // A successful reply that arrives with no pending group falls into the empty
                // branch below and is dropped.
                if(resultobj.Success && position != -1)
                {
                    // Members are attached to the group the request was made for.
                    GroupUsersEntity p = groupData.get(position);
                    p.children = (ArrayList) resultobj.ContactsDeptUsersItems;
                    // Example: the user opens group 2 and its request is pending, then taps group
                    // 5. When group 2's reply arrives, 2 differs from SelectgroupPosition 5, so
                    // group 2 keeps its members without expanding and a request for group 5 is
                    // sent. That reply then expands group 5.
                    if (position == SelectgroupPosition)
                    {
                        //设置展开
                        explistview.expandGroup(position);
                    }
                    else if (SelectgroupPosition != -1)
                    {
                        GroupUsersEntity s = groupData.get(SelectgroupPosition);
                        // No request is chained when the selected group already has members.
                        if (ObjectJudge.isNullOrEmpty(s.children) || s.children.size() < 1)
                        {
                            RequestgroupPosition = SelectgroupPosition;
                            requestUserList(s.group.getID());
                        }
                    }
                }
                else if(resultobj.Success)
                {
                }
                else
                {
                    MsgTip.msgTipByShort(this, resultobj.ErrorMsg);
                }
            }
        }
        catch (Exception e)
        {
            LogUnit.getInstance().logexception(e);
        }
    }

    @Override
    protected void RequestDataBegin(String actionName,ContactsAllDeptResult obj)
    {
    }

    @Override
    protected void RequestDataError(String Errorjson,String actionName,ContactsAllDeptResult obj)
    {
        // Clearing the pending index after a failed member request lets the next group click send
        // a new request. A failed department request changes nothing here.
        if(actionName != null && actionName.equalsIgnoreCase(RequestEnum.ContactsDeptUsers.getValue()))
        {
            RequestgroupPosition = -1;
        }
    }
    
    // 组点击事件
    class GroupClickListener implements ExpandableListView.OnGroupClickListener
    {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
        {
            // The listener returns true below, so the list does not expand or collapse on its own
            // and this listener decides both.
            if(SelectgroupPosition != groupPosition)
            {
                GroupUsersEntity p = groupData.get(groupPosition);
                SelectgroupPosition = groupPosition;
                //判断是否已经加载过数据
                if (!ObjectJudge.isNullOrEmpty(p.children) && p.children.size() >= 1)
                {
                  //设置展开
                    explistview.expandGroup(SelectgroupPosition);
                    explistview.setSelectedGroup(groupPosition);
                }
                else if (RequestgroupPosition == -1)
                {
                    // While another member request is pending, a click only updates
                    // SelectgroupPosition, and the reply handler requests this group afterwards.
                    RequestgroupPosition = groupPosition;
                    requestUserList(p.group.getID());
                }
            }
            else
            {
                //折叠
                explistview.collapseGroup(SelectgroupPosition);
                // Collapsing clears the selection, so the next click on this group counts as
                // opening it again.
                SelectgroupPosition=-1;
            }
            return true;
        }
    }
    
    // 子项的点击事件
    class ChhildClickListener implements ExpandableListView.OnChildClickListener
    {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
        {            
            // The adapter supplies the clicked member, and its ID is passed to ContactsInfo under
            // ContactsInfoParamKey.
            ContactstUserItem cuser = (ContactstUserItem) adapter.getChild(groupPosition, childPosition);
            // 传递参数
            Bundle bundle = new Bundle();
            bundle.putString(PariKeys.ContactsInfoParamKey, cuser.ID);
            Intent it = new Intent();
            it.setClass(ContactsCom.this, ContactsInfo.class);
            it.putExtras(bundle);
            startActivity(it);
            overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
            return true;
        }
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.contactscom;
    }

    @Override
    protected void onRunningForeground()
    {
    }

    @Override
    protected void loadDataByClickScreen()
    {
    }
    
    
}
