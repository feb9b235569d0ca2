/*
 * Runs a contact search screen. The text passed in the launching intent's extras fills the search
 * box. The search button and the list's own load hook both send a ContactstUserRequest as JSON
 * through the inherited httpRequestData. RequestDataComplete parses the reply into a
 * ContactstUserResponse and either binds the contacts into the pull-down list or shows the
 * no-result text. A clear icon is shown only while the box has text, and tapping a row opens
 * ContactsInfo with that contact's ID.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ContactstUserItem;
import android.approvalprocess.entities.ContactstUserRequest;
import android.approvalprocess.entities.ContactstUserResponse;
import android.approvalprocess.enums.RequestEnum;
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
import android.slcore.listview.PullDownView;
import android.slcore.msgbox.MsgTip;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ContactsSearch extends BaseForActivity<ContactstUserRequest> {
	private MAApplication currapp = null;
	private PullDownView listview;
	private EditText etSearch;
	private TextView norecord;
	private ImageView ivDeleteText;
	private Button btnSearch;

	/**
	 * Wrapper around the R.id.userlist pull-down list. Of its hooks, only loadData, setOnItemClick
	 * and getItemView do any work. loadData calls requestUserList, so a load started by the list
	 * goes through the same search request as the button.
	 */
	private BaseListView baseListView = new BaseListView(R.id.userlist) {
		@Override
		protected void afterTheInitialList() {

		}

		@Override
		protected void loadData() {
			requestUserList();
		}

		@Override
		protected void loadMore() {

		}

		@Override
		protected void loadMoreComplete() {

		}

		@Override
		protected void refreshList() {

		}

		@Override
		protected void setOnClickScreenRequestData(Boolean isshowview) {

		}

		@Override

		protected void setOnItemClick(View convertView, List<?> dataList,
				int position) {
			// The tapped row's ID is handed to ContactsInfo under ContactsInfoParamKey. Any
			// exception, such as a failed cast of the row, is logged instead of propagating.
			try {
				ContactstUserItem item = (ContactstUserItem) dataList
						.get(position);

				Bundle bundle = new Bundle();
				bundle.putString(PariKeys.ContactsInfoParamKey, item.ID);
				Intent intent = new Intent();
				intent.setClass(ContactsSearch.this, ContactsInfo.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// Swaps the default activity transition for the zoom-in/zoom-out pair; it is
				// called right after startActivity so it applies to this launch.
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} catch (Exception ex) {
				LogUnit.getInstance().logexception(ex);
			}
		}

		@Override
		protected void setOnItemLongClick(View convertView, List<?> dataList,
				int position) {

		}

		// Uses a view holder. A new row inflates contactsitem and keeps its two TextViews in the
		// view's tag, and a recycled row reads them back from the tag. An empty list returns null,
		// and a null item returns convertView unchanged.
		protected View getItemView(int position, View convertView,
				ViewGroup parent, List<?> dataList) {
			View view = convertView;
			if (ObjectJudge.isNullOrEmpty(dataList))
				return null;
			final ContactstUserItem item = (ContactstUserItem) dataList
					.get(position);
			if (item != null) {
				UserViewHodler hodler = null;
				if (convertView == null) {
					hodler = new UserViewHodler();
					view = GlobalUtils.getLayoutByResId(ContactsSearch.this,
							R.layout.contactsitem);
					hodler.UserName = (TextView) view
							.findViewById(R.id.tvUserName);
					hodler.UserPhone = (TextView) view
							.findViewById(R.id.tvPhone);
					view.setTag(hodler);
				} else {
					view = convertView;
					hodler = (UserViewHodler) view.getTag();
				}
				hodler.UserName.setText(item.Name);
				hodler.UserPhone.setText(item.Mobile);
			}
			return view;
		}

	};

	@Override
	protected void onRunningForeground() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText(R.string.contactsSearch);

		init();
	}

	private void init() {
		currapp = (MAApplication) getApplication();
		listview = (PullDownView) findViewById(R.id.userlist);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		norecord = (TextView) findViewById(R.id.norecord);
		etSearch = (EditText) findViewById(R.id.etSearch);
		Bundle bundle = getIntent().getExtras();
		String searchinfo = bundle
				.getString(PariKeys.ContactsSearchParamKey);
		etSearch.setText(searchinfo);

		// Sets the clear icon's first state from the passed-in text. After that, the TextWatcher
		// below keeps it in step with every edit.
		if (searchinfo.isEmpty()) {
			ivDeleteText.setVisibility(View.GONE);
		} else {
			ivDeleteText.setVisibility(View.VISIBLE);
		}
		// Both header and footer are disabled, so the list offers no pull-to-refresh or load-more.
		// This matches the empty refreshList and loadMore hooks.
		PullDownEntity pullentity = new PullDownEntity();
		pullentity.isDisableFooterView = true;
		pullentity.isDisableHeaderView = true;
		baseListView.configEntity = pullentity;
		baseListView.instanceList(this);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestUserList();
			}
		});
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Emptying the box fires afterTextChanged, which then hides this same icon.
				etSearch.setText("");
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
	}

	/**
	 * Shows the no-result message in place of the list. The null check skips this if init has not
	 * yet assigned norecord.
	 */
	protected void showNorecordContainer() {

		if (norecord != null) {
			norecord.setText("对不起，无搜索结果");
			norecord.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}

	}

	private void requestUserList() {

		String searchText = etSearch.getText().toString();
		// Whitespace-only input sends nothing, and the list keeps what it showed before. Non-blank
		// text is sent as typed, without trimming.
		if (!searchText.trim().isEmpty()) {
			ContactstUserRequest finduserrequest = new ContactstUserRequest();
			finduserrequest.SearchText = searchText;
			String sendjson = BaseGsonEntity.ToJson(finduserrequest);
			httpRequestData(RequestEnum.ContactstUser.getValue(), sendjson,
					null);
		}
	}

	@Override
	protected void RequestDataBegin(String actionName, ContactstUserRequest obj) {

	}

	@Override
	protected void RequestDataComplete(String response, String actionName,
			ContactstUserRequest obj) {
		try {
			ContactstUserResponse mResEntity = BaseGsonEntity
					.FromJson(response, ContactstUserResponse.class);
			// A successful reply with a null or empty item list shows the no-result text.
			// Otherwise the list is made visible again before binding, so a search that follows an
			// empty result restores it. A failed reply shows ErrorMsg as a short toast.
			if (mResEntity.Success) {
				if (ObjectJudge.isNullOrEmpty(mResEntity.ContactstUserItems)) {
					showNorecordContainer();
				} else {
					listview.setVisibility(View.VISIBLE);
					baseListView.bindDataList(mResEntity.ContactstUserItems,
							PullDownViewNotifyAdapterEnum.LOAD_DATA);
					norecord.setVisibility(View.GONE);
				}
			} else {
				MsgTip.msgTipByShort(ContactsSearch.this, mResEntity.ErrorMsg);
			}
		} catch (Exception ex) {
			ex.fillInStackTrace();
		}
	}

	@Override
	protected void RequestDataError(String response, String actionName,
			ContactstUserRequest obj) {

	}

	/**
	 * Holds the name and phone TextViews of one contactsitem row.
	 */
	public class UserViewHodler {
		public TextView UserName = null;
		public TextView UserPhone = null;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.contactssearch;
	}

	@Override
	protected void loadDataByClickScreen() {

	}
}
