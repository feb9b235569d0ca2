/*
 * Lets the user pick customers from a list fetched from the server, in single or multiple mode,
 * and returns the picks to the caller as JSON. init reads the mode, department, ERP-code flag and
 * any preselected customers from the intent, then builds one chip per preselected customer in a
 * horizontal panel. The list's loadData calls requestUserList, and the reply in
 * RequestDataComplete marks rows whose IDs are already selected. Row taps, chip taps and
 * removeByName keep selcectUsers and the panel's child views in the same order, so index i in one
 * always matches index i in the other. The save button or the menu item ends the activity with
 * result code 20.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.CustomerItem;
import android.approvalprocess.entities.GetCRMCustomersRequest;
import android.approvalprocess.entities.GetCRMCustomersResponse;
import android.approvalprocess.entities.SelectCusstomers;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PublicObject;
import android.approvalprocess.views.ColumnHorizontalScrollView;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomersList  extends BaseForActivity<Void> {

	private  TextView confirmbtn=null;
	private MAApplication currapp=null;

	private LoadWait loadmsg=null;

	/**
	 * If the intent has extras, init overwrites this with getBoolean("Multiple"), which gives
	 * false when that key is absent.
	 */
	private boolean mMultiple=true;//单选、多选   默认多选
	/**
	 * Kept parallel to selectedPanel's children: the chip at index i shows the customer at index
	 * i.
	 */
	private List<CustomerItem> selcectUsers=new ArrayList<CustomerItem>();

	/**
	 * Last list bound from the server; chip taps use it to clear IsChk on the matching row.
	 */
	private List<CustomerItem> allUsers=null;//当前数据源

	LinearLayout selectedPanel;
	private int mScreenWidth = 0;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    //存放选项框
    RelativeLayout rl_column;
    private ImageView shade_left;//阴影部分
    private ImageView shade_right;

	private String mDepId;   //用于指定部门的
	/**
	 * Sent to the server as HaveErpCode.
	 */
	private boolean hCode = false;
	private LinearLayout sureTvLayout;

    private TextView btSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first because it sets mMultiple from the intent, and that value picks the
		// instanceList argument below (true in single mode).
		init();
		if(!mMultiple) {
			baseListView.instanceList(this, true);
		} else {
			baseListView.instanceList(this, false);
		}
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.cusstomerslist;

	}

	private View.OnClickListener clickevent=view -> {
		switch (view.getId()) {
			case R.id.btSave:
				submitCheckItems();
				break;
			case R.id.btnSearch:
				requestUserList();
				break;
			default:
				break;

		}
	};
	//初始化
	private void init() {
		try {
			tvTitle.setText("客户选择");
			currapp=(MAApplication) getApplication();

			Button btnseach=(Button)findViewById(R.id.btnSearch);
			btnseach.setOnClickListener(clickevent);

			loadmsg=new LoadWait(this, getString(R.string.loading));

			Bundle extras=getIntent().getExtras();
			if (extras!=null) {
				hCode = extras.getBoolean("hCode");
				mMultiple = extras.getBoolean("Multiple");
				mDepId = extras.getString("depid");
				// The caller passes the already chosen customers as JSON; an empty or missing list
				// leaves the empty default in place.
				SelectCusstomers usersSelctorRequest = BaseGsonEntity.FromJson(extras.getString("selectedCustomers"),SelectCusstomers.class);
                if (usersSelctorRequest!=null){
                    if(!ObjectJudge.isNullOrEmpty(usersSelctorRequest.SelcectCustomers)){
                        selcectUsers=usersSelctorRequest.SelcectCustomers;
                    }
                }
			}

			btSave=(TextView)findViewById(R.id.btSave);
			btSave.setOnClickListener(clickevent);
            mScreenWidth= PublicObject.getWindowsWidth(this);
            selectedPanel=(LinearLayout)findViewById(R.id.selectedPanel);
            mColumnHorizontalScrollView = (ColumnHorizontalScrollView)findViewById(R.id.secedList);
            sureTvLayout = (LinearLayout)findViewById(R.id.ll_sure_columns);
            rl_column = (RelativeLayout)findViewById(R.id.rl_column);
            shade_left = (ImageView)findViewById(R.id.shade_left);//阴影部分
            shade_right = (ImageView)findViewById(R.id.shade_right);

			// Needs btSave, selectedPanel and the scroll-view parts found above, so it must stay
			// after them.
			initSelectItems();
		} catch (Exception ex) {
			LogUnit.getInstance().logexception(ex);
		}
	}

	/**
	 * Binds rows to CustomerItem, draws their check state and routes row selection changes into
	 * the chip panel.
	 */
	private SelectListView<CustomerItem> baseListView=new SelectListView<CustomerItem>(R.id.userlistpdvlist) {
		@Override
		protected void nullDataCallback() {
			showScreenOptorContainer(this.listItems);
		}

		@Override
		protected void loadData() {
			requestUserList();
		}

		@Override
		protected View getItemView(int position,View convertView, ViewGroup parent, List dataList) {

			// Reuses the view holder kept in the row's tag; returns null when there is no data.
			if (!ObjectJudge.isNullOrEmpty(dataList)) {
				   CustomerItem item= (CustomerItem) dataList.get(position);
					if (item!=null) {
						UserViewHodler hodler=null;
						if (convertView==null) {
							hodler=new UserViewHodler();
							convertView= GlobalUtils.getLayoutByResId(CustomersList.this, R.layout.userlistitem);
							hodler.UserName=(TextView)convertView.findViewById(R.id.UserName);
							hodler.IsChk=(ImageView)convertView.findViewById(R.id.IsChk);
							convertView.setTag(hodler);
						}else {
							hodler=(UserViewHodler)convertView.getTag();
						}
						hodler.UserName.setText(item.Name);
						//对用户项状态的调整
						if (item.IsChk) {
							hodler.IsChk.setBackgroundResource(R.drawable.chk_press_one);
						} else {
							hodler.IsChk.setBackgroundResource(R.drawable.chk_normal_one);
						}
					}
					return convertView;
				}
				return null;
			}
		@Override
		protected void itemCallback(CustomerItem entity) {
			// Follows the row's IsChk state: true adds a chip, false removes the chip with the
			// same ID.
			if (entity.IsChk) {//在进入选择状态时,将其加入到选中列表中
				addToCheckedList(entity);
			} else {
				removeByName(entity);	//取消选择时,将其从已选择列表中删除
			}
		}
	};


    //已选项的点击事件,点击后取消选择
    private View.OnClickListener selectedclickevent=new View.OnClickListener() {
        @Override
        public void onClick(View sourceView) {
            // Finds the tapped chip's index, then removes that chip and the selcectUsers entry at
            // the same index, which relies on the two staying in the same order.
            for (int i = 0; i < selectedPanel.getChildCount(); i++) {
                View targetView = selectedPanel.getChildAt(i);
                if (targetView == sourceView) {
                	selectedPanel.removeView(targetView);
                    selcectUsers.remove(i);
                    // The chip's tag holds the customer ID, so the matching row can be unchecked
                    // case-insensitively.
                    String targetId = (String) sourceView.getTag();
                    if (allUsers != null) {
                        for (int n = 0; n < allUsers.size(); n++) {
							CustomerItem item =allUsers.get(n);
							if (item.ID.equalsIgnoreCase(targetId)) {
								item.IsChk=false;
							}
						}
                    }
                    int selectNum=selcectUsers.size();
                    if (selectNum>0) {
                    	btSave.setText("选择("+selectNum+")");
					}else {
						btSave.setText("选择");
					}
                }
            }
            // Redraws the rows so unchecked items lose their check mark.
            baseListView.notifyDataSetChanged();
        }
    };





	//获取客户列表
    private void requestUserList() {
		// The loading placeholder is shown only while isFirstLoad is set; later searches rely on
		// the loadmsg dialog shown in RequestDataBegin.
		if (isFirstLoad) {
			showLoadingView((ListView)findViewById(R.id.userlistpdvlist),R.layout.loadingforview_one);
		}

		GetCRMCustomersRequest request=new GetCRMCustomersRequest();
		request.UserDomain=currapp.LoginEntity.CurrentUser.Account;
		// The current search box text filters the server results; an empty box is still sent.
		request.SearchText=((EditText)findViewById(R.id.etSearch)).getText().toString();
		request.Type=1;
		request.DeptId=mDepId;
		request.HaveErpCode=hCode;
		String data= BaseGsonEntity.ToJson(request);
		httpRequestData(RequestEnum.GetCRMCustomers.getValue(), data,null);
	}

	@Override
	protected void RequestDataBegin(String actionName, Void obj) {
		loadmsg.show();

	}

	@Override
	protected void RequestDataComplete(String messageData, String actionName, Void obj) {
		ListView userlistpdvlist=(ListView)findViewById(R.id.userlistpdvlist);
		//获取客户的结果
		GetCRMCustomersResponse result=BaseGsonEntity.FromJson(messageData, GetCRMCustomersResponse.class);
		// Parses the reply and shows the empty-screen container both for an empty result and for a
		// failure.
		if (result.Success) {
			if (ObjectJudge.isNullOrEmpty(result.CustomerItems)) {
				showScreenOptorContainer(userlistpdvlist);
			} else {
				for (int i = 0; i < result.CustomerItems.size(); i++) {
					CustomerItem item=result.CustomerItems.get(i);
					//与已选择的客户进行匹配
					if (findCheckedPositionByName(item.ID)>=0) {
						item.IsChk=true;
					}
				}
				allUsers=result.CustomerItems;
				baseListView.bindDataList(result.CustomerItems);
				if(isFirstLoad) {
					isFirstLoad=false;
					// Switches from the loading placeholder to the real list only once.
					showDataListView(userlistpdvlist);
				}
			}
		}else {
			if (!ObjectJudge.isNullOrEmpty(result.ErrorMsg)) {
				MsgTip.msgTipByShort(this, result.ErrorMsg);
			}
			showScreenOptorContainer(userlistpdvlist);
		}
		// Runs on every branch, so the wait dialog closes after a success, an empty list or a
		// failure.
		loadmsg.dismiss();
	}



	/**
	 * Returns the index of the first selected customer whose ID equals the argument
	 * (case-sensitive), or -1; the counter rises before the check, so a match on the first item
	 * gives 0. The argument must not be null.
	 */
	private int findCheckedPositionByName(String paramString) {
		int j = -1;
		for (CustomerItem item : selcectUsers) {
			j++;
			if (paramString.equals(item.ID)) {
				return j;
			}
		}
		return -1;
	}

	@Override
	protected void RequestDataError(String messageData, String actionName, Void obj) {
		// Shows the empty-screen container; loadmsg can be null if init failed before creating it.
		showScreenOptorContainer((ListView)findViewById(R.id.userlistpdvlist));
		if (loadmsg!=null) {
			 loadmsg.dismiss();
		}
	}

	@Override
	protected void loadDataByClickScreen() {
		requestUserList();
	}

	/**
	 * Refuses an empty selection with a toast and stays open. Otherwise it wraps the list in
	 * SelectCusstomers, puts the JSON under "data", sets result code 20 and finishes; the caller
	 * must read the same key and code.
	 */
	private void submitCheckItems() {
		try {
			if (ObjectJudge.isNullOrEmpty(selcectUsers)) {
				MsgTip.msgTipByLong(this, "至少需要选择一项");
				return;
			}else {
				SelectCusstomers usersSelctorRequest=new SelectCusstomers();
				usersSelctorRequest.SelcectCustomers=selcectUsers;
				String objDataJson= BaseGsonEntity.ToJson(usersSelctorRequest);
				Intent returnData=new Intent();
				returnData.putExtra("data",objDataJson);
				setResult(20,returnData);
				finish();
			}
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}

	}
	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}

	/**
	 * Holds a row's views so reused convertViews skip findViewById.
	 */
	public class UserViewHodler{
		public TextView UserName=null;
		public ImageView IsChk=null;
	}

    //初始化选择的项
    private void initSelectItems() {
        // Rebuilds the chips from scratch: with two preselected customers the label becomes
        // "选择(2)" and the chips get ids 0 and 1, each tagged with its customer ID.
        selectedPanel.removeAllViews();
        int selectNum=selcectUsers.size();
        if (selectNum>0) {
        	btSave.setText("选择("+selectNum+")");
		}else {
			btSave.setText("选择");
		}
        //设置已选项横向滚动栏的参数
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, selectedPanel, shade_left, shade_right,sureTvLayout, rl_column);
        for (int i = 0; i < selectNum; i++) {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	        layout.leftMargin = 5;
	        layout.rightMargin = 5;
	        TextView checkView = new TextView(this);
	        checkView.setTextAppearance(this, R.style.selected_item_text);
	        checkView.setBackgroundResource(R.drawable.userselectitem_bg);
	        checkView.setGravity(Gravity.CENTER);
	        checkView.setPadding(5, 5, 5, 5);
	        checkView.setId(i);
	        checkView.setTag(selcectUsers.get(i).ID);
	        checkView.setText(selcectUsers.get(i).Name);
	        checkView.setTextColor(getResources().getColorStateList(R.color.black));
	        checkView.setOnClickListener(selectedclickevent);
	        selectedPanel.addView(checkView, i,layout);
		}
    }

    //将新项放入已选项中
    private void addToCheckedList(CustomerItem TBUserSecurityInfo){
    	// Single mode keeps at most one pick: the old chip and entry are cleared before the new
    	// one is added.
    	if (!mMultiple) {
        	selectedPanel.removeAllViews();
    		selcectUsers.clear();
    	}
    	// The new chip is inserted at index size(), which is the end, so it lines up with the add
    	// to selcectUsers below. For example, with three selected it lands at index 3 and the
    	// label reads "选择(4)".
    	int newidIndex=selcectUsers.size();
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.leftMargin = 5;
        layout.rightMargin = 5;
        TextView checkView = new TextView(this);
        checkView.setTextAppearance(this, R.style.selected_item_text);
        checkView.setBackgroundResource(R.drawable.userselectitem_bg);
        checkView.setGravity(Gravity.CENTER);
        checkView.setPadding(5, 5, 5, 5);
        checkView.setId(newidIndex);
        checkView.setTag(TBUserSecurityInfo.ID);
        checkView.setText(TBUserSecurityInfo.Name);
        checkView.setTextColor(getResources().getColorStateList(R.color.black));
        checkView.setOnClickListener(selectedclickevent);
        selectedPanel.addView(checkView, newidIndex,layout);
        selcectUsers.add(TBUserSecurityInfo);
        btSave.setText("选择("+selcectUsers.size()+")");
    }

    //从已选项中删除项
    private void removeByName(CustomerItem tBUserSecurityInfo){
		// Matches chips by their ID tag, ignoring case, and removes the chip and the selcectUsers
		// entry at the same index, then updates the count shown on the save button.
		for (int i = 0; i < selectedPanel.getChildCount(); i++) {
			 View targetView = selectedPanel.getChildAt(i);
			 String targetId = (String) targetView.getTag();
			  if (targetId.equalsIgnoreCase(tBUserSecurityInfo.ID)) {
				  selectedPanel.removeView(targetView);
				  selcectUsers.remove(i);
				  int selectNum=selcectUsers.size();
				    if (selectNum>0) {
						 btSave.setText("选择("+selectNum+")");
					}else {
						 btSave.setText("选择");
					}
			  }
		}
	}

	//菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_text, menu);
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		 MenuItem ckcuc= menu.findItem(R.id.text);
		if (ckcuc!=null) {
			// Relabels the inflated menu item as the confirm action.
			ckcuc.setTitle("确定");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.text:{
				// Does the same as the save button, so both paths share the empty-selection check
				// and result code.
				submitCheckItems();
				return true;
			}
			default://上面的事件没有捕捉到执行默认
				return super.onOptionsItemSelected(item);
		}
	}
}
