/*
 * Fragment that lists CRM customers for single or multiple selection. newInstacne packs the
 * options and the already-selected customers, as JSON, into arguments, and onCreate unpacks them.
 * onCreateView sends a GetCRMCustomers request right away. On success, each returned customer
 * whose ID and Type match a selected one is checked, and a new MySelectListview is bound. Row taps
 * report checks and unchecks to a registered ICustomerFramentCallBack, while the host pushes
 * selection changes back through NotifyChaged, which needs a completed load because it walks
 * allUsers.
 */
package android.approvalprocess;

import android.app.Activity;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.CustomerItem;
import android.approvalprocess.entities.GetCRMCustomersRequest;
import android.approvalprocess.entities.GetCRMCustomersResponse;
import android.approvalprocess.entities.SelectCusstomers;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.utils.LoadWait;
import android.os.Bundle;
import android.slcore.BaseForRequest;
import android.slcore.GlobalUtils;
import android.slcore.ObjectJudge;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.listview.SelectListView;
import android.slcore.msgbox.MsgTip;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 客户
 * */
public class Customer_Fragment2 extends Fragment {
	/**
	 * Passed inverted to SelectListView as its singleSelectMode flag.
	 */
	private boolean mMultiple = true;// 是单选还是多选
	/**
	 * Sent as the request's Type.
	 */
	private int SelectType = 1;
	private MAApplication currapp = null;
	private LoadWait loadmsg = null;
	private EditText msearchText;
	private ListView mlistView;
	/**
	 * Shared by InitData, NotifyChaged and findCheckedPositionByName. onCreate replaces it with
	 * the list from the arguments when that JSON parses.
	 */
	private List<CustomerItem> selcectUsers = new ArrayList<CustomerItem>();// 已经选择的cus
	/**
	 * Stays null until the first successful response.
	 */
	private List<CustomerItem> allUsers = null;// 所有的用户
	// 把当前选择项目回调回去
	public interface ICustomerFramentCallBack {
		public void addToChecked(CustomerItem userItem);

		public void removeUnChecked(CustomerItem userItem);
	}

	private ICustomerFramentCallBack mICustomerFramentCallBack;
	private String mDepID = "";// 查询部分

	/**
	 * The selected customers are stored as a JSON string and parsed back in onCreate.
	 */
	static Customer_Fragment2 newInstacne(String title, boolean Multiple,
			int SelectType, String DepID, SelectCusstomers SecUsers) {
		Customer_Fragment2 fg = new Customer_Fragment2();
		Bundle bundle = new Bundle();
		bundle.putBoolean("Multiple", Multiple);
		bundle.putInt("SelectType", SelectType);
		bundle.putString("DepID", DepID);
		bundle.putString("SecUsers", BaseGsonEntity.ToJson(SecUsers));
		fg.setArguments(bundle);
		return fg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mMultiple = bundle.getBoolean("Multiple");
		SelectType = bundle.getInt("SelectType");
		mDepID = bundle.getString("DepID");
		String SecUsers = bundle.getString("SecUsers");
		SelectCusstomers secCustomers = BaseGsonEntity.FromJson(SecUsers,
				SelectCusstomers.class);
		// If parsing yields null, the initial empty list is kept.
		if (secCustomers != null)
			selcectUsers = secCustomers.SelcectCustomers;
		currapp = (MAApplication) getActivity().getApplication();
		// Shown when a request begins and dismissed when it completes or fails.
		loadmsg = new LoadWait(getActivity(), getString(R.string.loading));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.fragment_customer, container, false);
		msearchText = (EditText) view.findViewById(R.id.etSearch);
		Button btnSearch = (Button) view.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestUserList();
			}
		});
		mlistView = (ListView) view.findViewById(R.id.userlistpdvlist);
		// Sends the first request as soon as the view exists, using whatever the search box holds,
		// which is empty at first.
		requestUserList();// 请求用户列表
		return view;
	}

	/*** 初始化选择部分 */
	public void InitData(List<CustomerItem> selectCustomers) {
		// Copies into the existing list instead of replacing it, so the list the matching code
		// reads stays the same object. Rows already shown are not re-marked.
		selcectUsers.clear();
		selcectUsers.addAll(selectCustomers);
	}

	/*
	 * 通知界面；选择数据有更改
	 * */
	public void NotifyChaged(List<CustomerItem> selectData) {
		selcectUsers.clear();
		selcectUsers.addAll(selectData);
		// 筛选听取全部的选择内容
		for (CustomerItem item : allUsers) {
			item.IsChk = false;
			for (CustomerItem select : selectData) {
				if ((item.ID.equalsIgnoreCase(select.ID))
						&& (item.Type == select.Type))
					item.IsChk = true;
			}
		}
		// Requires mySelectListview to have been built by a successful load.
		mySelectListview.notifyDataSetChanged();
	}

	// 一开始选择就发送请求并查询，查询回来后选择才显示
	private void requestUserList() {
		GetCRMCustomersRequest customerrequest = new GetCRMCustomersRequest();
		// Relies on the application's LoginEntity already holding the current user.
		customerrequest.UserDomain = currapp.LoginEntity.CurrentUser.Account;
		customerrequest.SearchText = msearchText.getText().toString();
		customerrequest.Type = SelectType;
		customerrequest.DeptId = mDepID;
		String sendjson = BaseGsonEntity.ToJson(customerrequest);
		// 请求列表
		httpRequestData(RequestEnum.GetCRMCustomers.getValue(), sendjson);
	}

	protected void httpRequestData(String actionName, String sendjson) {
		// A fresh BaseForRequest is made for each call. Its begin hook shows the wait dialog, and
		// its complete and error hooks dismiss it.
		new BaseForRequest<Void>() {
			protected void RequestBegin(String actionName, Void obj) {
				loadmsg.show();
			}

			protected void RequestComplete(String response, String actionName,
					Void obj) {
				GetCRMCustomersResponse mResEntity = BaseGsonEntity
						.FromJson(response, GetCRMCustomersResponse.class);
				if (mResEntity.Success) {
					// 构造选择部分
					for (int i = 0; i < mResEntity.CustomerItems.size(); i++) {
						CustomerItem userItem = mResEntity.CustomerItems.get(i);
						if (findCheckedPositionByName(userItem.ID,
								userItem.Type) >= 0)
							userItem.IsChk = true;
					}
					allUsers = mResEntity.CustomerItems;
					// 再实例化
					mySelectListview = new MySelectListview(getActivity(),
							mlistView, !mMultiple, "IsChk");
					mySelectListview.bindDataList(mResEntity.CustomerItems);
				} else {
					// A failed reply with an empty ErrorMsg shows nothing.
					if (!ObjectJudge.isNullOrEmpty(mResEntity.ErrorMsg)) {
						MsgTip.msgTipByShort(getActivity(),
								mResEntity.ErrorMsg);
					}
				}
				// The loading dialog is dismissed on completion and on error.
				loadmsg.dismiss();
			}

			protected void RequestError(String response, String actionName,
					Void obj) {
				loadmsg.dismiss();
			}
		}.httpRequestData(getActivity(), actionName, sendjson, null);
	}

	class MySelectListview extends SelectListView<CustomerItem> {
		public MySelectListview(Activity activity, ListView listView,
				Boolean singleSelectMode, String chkFieldName) {
			super(activity, listView, singleSelectMode, chkFieldName);
		}

		@Override
		protected void loadData() {
		}

		/**
		 * Uses a view holder over userlistitem. The check image shows chk_press_one when IsChk is
		 * true and chk_normal_one when it is false.
		 */
		@Override
		protected View getItemView(int position, View convertView,
				ViewGroup parent, List<CustomerItem> dataList) {
			View view = convertView;
			if (ObjectJudge.isNullOrEmpty(dataList))
				return null;
			final CustomerItem item = dataList.get(position);
			if (item != null) {
				UserViewHodler hodler = null;
				if (convertView == null) {
					hodler = new UserViewHodler();
					view = GlobalUtils.getLayoutByResId(getActivity(),
							R.layout.userlistitem);
					hodler.UserName = (TextView) view
							.findViewById(R.id.UserName);
					hodler.IsChk = (ImageView) view.findViewById(R.id.IsChk);
					view.setTag(hodler);
				} else {
					view = convertView;
					hodler = (UserViewHodler) view.getTag();
				}

				hodler.UserName.setText(item.Name);
				if (item.IsChk)
					hodler.IsChk.setBackgroundResource(R.drawable.chk_press_one);
				else
					hodler.IsChk
							.setBackgroundResource(R.drawable.chk_normal_one);
			}
			return view;
		}

		@Override
		protected void nullDataCallback() {
		}

		/**
		 * Reports the entity according to its IsChk value: true calls addToChecked and false calls
		 * removeUnChecked. Without a registered callback, nothing is reported.
		 */
		@Override
		protected void itemCallback(CustomerItem entity) {
			if (entity.IsChk) {
				if (mICustomerFramentCallBack != null) {
					mICustomerFramentCallBack.addToChecked(entity);
				}
			} else {
				if (mICustomerFramentCallBack != null) {
					mICustomerFramentCallBack.removeUnChecked(entity);
				}
			}
		}
	}

	private MySelectListview mySelectListview;

	public class UserViewHodler {
		public TextView UserName = null;
		public ImageView IsChk = null;
	}

	/**
	 * Returns the index in selcectUsers of the first entry with an equal ID and Type, or -1.
	 * position is advanced before each test, so a match on the first entry gives 0. For example,
	 * with selections [X/1, Y/2], the lookup Y,2 returns 1. Callers only test for a result of 0 or
	 * more.
	 */
	private int findCheckedPositionByName(String itemName, int Type) {
		int position = -1;
		for (CustomerItem selectrowItem : selcectUsers) {
			position++;
			if (itemName.equals(selectrowItem.ID)
					&& (Type == selectrowItem.Type))
				return position;// 找到放回第几行
		}
		return -1;
	}

	/**
	 * 注册回调接口
	 * 
	 * */
	public void SetCustomerFramentCallBack(
			ICustomerFramentCallBack iCustomerFramentCallBack) {
		// May be set at any time. Taps made before a callback is set are not reported.
		this.mICustomerFramentCallBack = iCustomerFramentCallBack;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
