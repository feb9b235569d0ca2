/*
 * Shows the logged-in user's already-handled (MyHasdo) tasks as a paged pull-down list fetched
 * from the server. Several shared fields shape each request built by requestMyHasdoList: the page
 * index, sort type, search key and selected workflow template. Button clicks, list gestures and
 * callbacks registered on OrderPanel, SearchMain, WorkflowTemplate and OaTaskDetail change those
 * fields and then call requestMyHasdoList. The reply lands in RequestDataComplete, which either
 * binds rows or shows a tap-to-reload view. Tapping a row opens OaTaskDetail with the whole loaded
 * list serialized as JSON.
 */
package android.approvalprocess;

import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.OrderEntity;
import android.approvalprocess.entities.OrderParamEntity;
import android.approvalprocess.entities.ScreeningEntity;
import android.approvalprocess.entities.SearchEntity;
import android.approvalprocess.entities.TaskItemParamEntity;
import android.approvalprocess.entities.TodoEntity;
import android.approvalprocess.entities.TodoRequestEntity;
import android.approvalprocess.entities.TodoResponseEntity;
import android.approvalprocess.entities.WFItemEntity;
import android.approvalprocess.enums.OrderTypeEnum;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.ui.activityui.MainMenuPlusActivity;
import android.approvalprocess.ui.activityui.oa.OaTaskDetail;
import android.approvalprocess.utils.LoadWait;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MyHasdoList extends BaseForActivity<TodoRequestEntity> {
	private ImageButton btnhome = null;
	private MAApplication currapp = null;
	private Bundle currbundle = null;
	/**
	 * Sent as OrderType on every request. It starts as the Default order and is replaced only by a
	 * selection from OrderPanel.
	 */
	private int ordertype =  OrderTypeEnum.Default.getValue();
	private LoadWait loadmsg = null;
	private LinearLayout btnorderll = null;
	private TextView ordernametv = null;
	private TextView dissearchresulttv = null;
	private ImageView clearsearchiv = null;
	private TextView screeningtv = null;
	/**
	 * Starts as an empty entity so TemplateId and TemplateName can be read before any template is
	 * chosen. Clearing the search resets it to a new empty entity, not to null.
	 */
	private WFItemEntity selTemplateItem = new WFItemEntity();
	/**
	 * Sent as KeyText on every request. It stays empty until SearchMain returns a key.
	 */
	private String keytext = "";
	private View.OnClickListener clickevent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.btnhome:
				intent = new Intent();
				intent.setClass(MyHasdoList.this, MainMenuPlusActivity.class);
				startActivity(intent);
				break;
			case R.id.btnorderll:
				intent = new Intent();
				intent.setClass(MyHasdoList.this, OrderPanel.class);
				OrderParamEntity opentity = new OrderParamEntity();
				opentity.OrderId = ordertype;
				opentity.TSEnum = TaskStatusEnum.MyHasdo;
				String orderparamjson = BaseGsonEntity.ToJson(opentity);
				intent.putExtra(PariKeys.OrderParamKey, orderparamjson);
				// The OrderPanel content is built from the intent and shown as a drop-down
				// anchored to the tapped view, not started as a separate screen.
				View viewsid = getViewByIntent(intent, currbundle);
				showAsDropDownPanel(viewsid, v, 0, 0);
				// orderitemdealwith ignores any selection whose status is not MyHasdo, so a panel
				// opened from another list cannot change this one.
				OrderPanel.setOnItemClick(orderitemdealwith);
				break;
			case R.id.clearsearchiv:// 清除搜索词
				dissearchresulttv.setText("");
				keytext = ""; //搜索关键字
				selTemplateItem = new WFItemEntity();//流程模板
				// Setting isFirstLoad back to true makes requestMyHasdoList show the full loading
				// view again. It also means an empty page 1 switches to the reload screen in
				// RequestDataComplete.
				isFirstLoad = true;
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				// No loadmsg dialog is shown here; the loading view triggered by isFirstLoad
				// stands in for it.
				requestMyHasdoList();
				break;
			case R.id.dissearchresulttv:
				intent = new Intent();
				SearchEntity tempsearch = new SearchEntity();
				tempsearch.TaskStatus = TaskStatusEnum.MyHasdo;
				String paramsetjson = BaseGsonEntity.ToJson(tempsearch);
				intent.putExtra(PariKeys.SearchParamKey, paramsetjson);
				intent.setClass(MyHasdoList.this, SearchMain.class);
				// The callback is registered before SearchMain starts, so the key chosen there
				// comes back through searchresult.
				SearchMain.setSearchResult(searchresult);
				startActivity(intent);
				break;
			case R.id.screeningtv:
				intent = new Intent();
				ScreeningEntity se = new ScreeningEntity();
				se.TaskStatus = TaskStatusEnum.MyHasdo;
				String wfparamjson = BaseGsonEntity.ToJson(se);
				intent.putExtra(PariKeys.ScreeningParamKey, wfparamjson);
				intent.setClass(MyHasdoList.this, ScreeningTypeList.class);
				// The template picked on this path comes back through wftsubmitcallback, which
				// filters on MyHasdo.
				WorkflowTemplate.setOnSubmitData(wftsubmitcallback);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	private SearchMain.ISearchResult searchresult = new SearchMain.ISearchResult() {

		@Override
		public void searchResult(TaskStatusEnum tse, String searchkey) {
			// Results meant for another task status are ignored.
			if (tse == TaskStatusEnum.MyHasdo) {
				// With no template chosen, only the key is shown. Otherwise a format string
				// combines the template name and the key, so both active filters stay visible.
				if (ObjectJudge.isNullOrEmpty(selTemplateItem.TemplateId)) {// 没有模版Id
					dissearchresulttv.setText(searchkey);
				} else {
					String formatstr = getString(R.string.searchwithtemplatebywdkey);
					dissearchresulttv.setText(String.format(formatstr, selTemplateItem.TemplateName, searchkey));
				}
				keytext = searchkey;// 保存搜索关键字
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestMyHasdoList();
				// The dialog is shown after the request is sent and is dismissed in
				// RequestDataComplete or RequestDataError.
				loadmsg.show();
			}
		}
	};
	private WorkflowTemplate.ISubmitData wftsubmitcallback = new WorkflowTemplate.ISubmitData() {// 请求搜索的模版进行刷新

		@Override
		public void submitData(WFItemEntity wfentity, ScreeningEntity secentity) {
			if (secentity.TaskStatus == TaskStatusEnum.MyHasdo) {
				String formatstr = getString(R.string.searchwithtemplate);
				dissearchresulttv.setText(String.format(formatstr, wfentity.TemplateName));
				// The stored entity's TemplateId becomes WorkflowTemplateId on this and every
				// later request. keytext is left unchanged, so an earlier keyword still applies.
				selTemplateItem = wfentity;
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestMyHasdoList();
				loadmsg.show();
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCurrActivity(this);
		init();
		// This runs after init, so the layout and baseInit are ready before the list control binds
		// to R.id.myhasdopdvlist.
		myhasdolistview.instanceList(this);// 实例化列表控件
	}

	@Override
	protected int getContentViewLayoutID() {

		return R.layout.myhasdolist;
	}

	private void init() {
		baseInit();// 初始化基类参数

		currapp = ((MAApplication) this.getApplication());
		btnhome = (ImageButton) findViewById(R.id.btnhome);
		btnhome.setOnClickListener(clickevent);
		btnorderll = (LinearLayout) findViewById(R.id.btnorderll);
		btnorderll.setOnClickListener(clickevent);
		ordernametv = (TextView) findViewById(R.id.ordernametv);
		clearsearchiv = (ImageView) findViewById(R.id.clearsearchiv);
		clearsearchiv.setOnClickListener(clickevent);
		dissearchresulttv = (TextView) findViewById(R.id.dissearchresulttv);
		dissearchresulttv.setOnClickListener(clickevent);
		// The watcher only toggles the clear icon; it does not trigger a request.
		dissearchresulttv.addTextChangedListener(searchtextchangelisening);
		screeningtv = (TextView) findViewById(R.id.screeningtv);
		screeningtv.setOnClickListener(clickevent);
		loadmsg = new LoadWait(this, getString(R.string.loading));

		// This lets OaTaskDetail ask this list to reload from page 1 through reloadhasdo.
		OaTaskDetail.setOnReLoadmyhasdoList(reloadhasdo);// 注册列表刷新回调
	}

	@Override
	protected void loadDataByClickScreen() {
		currpageindex = 1;
		notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
		requestMyHasdoList();
	}

	@Override
	protected void RequestDataComplete(String jsonStr, String action, TodoRequestEntity requestparam) {
		try {
			TodoResponseEntity entity = BaseGsonEntity.FromJson(jsonStr, TodoResponseEntity.class);
			if (entity.Success) {
				// 有数据或已翻页时绑定列表, 否则显示点击屏幕重新加载的视图
				if (!isFirstLoad && currpageindex != 1 || !ObjectJudge.isNullOrEmpty(entity.Todos)) {
					if (isFirstLoad) {
						// After the first successful bind, later requests skip the full loading
						// view in requestMyHasdoList.
						isFirstLoad = false;
					}
					showDataListView(myhasdolistview.currPullDownView);
					// notifyType, set by whoever started the request (LOAD_DATA, REFRESH_LIST or
					// LOAD_MORE), tells bindDataList how to apply this page.
					myhasdolistview.bindDataList(entity.Todos, notifyType);
				} else {
					showScreenOptorContainer(myhasdolistview.currPullDownView);
				}
			} else {// 请求错误处理
				// The server's ErrorMessage is shown as a short toast, then the reload screen
				// replaces the list.
				MsgTip.msgTipByShort(MyHasdoList.this, entity.ErrorMessage);
				showScreenOptorContainer(myhasdolistview.currPullDownView);
			}
		} catch (Exception e) {
			// Parse failures are only logged and the current view is kept; the finally block still
			// dismisses the dialog.
			LogUnit.getInstance().logexception(e);
		} finally {
			loadmsg.dismiss();
		}

	}

	@Override
	protected void RequestDataError(String jsonStr, String action, TodoRequestEntity requestparam) {
		// Transport failures always fall back to the reload screen, whatever the page number.
		showScreenOptorContainer(myhasdolistview.currPullDownView);
		loadmsg.dismiss();
	}

	@Override
	protected void RequestDataBegin(String action, TodoRequestEntity requestparam) {
	}

	/** 取得列表数据 */
	private void requestMyHasdoList() {
		// The placeholder view appears only until the first page with data has been bound.
		if (isFirstLoad)
			showLoadingView(myhasdolistview.currPullDownView, R.layout.loadingforview_one);
		TodoRequestEntity reqparam = new TodoRequestEntity();
		// The request needs a logged-in user on MAApplication; LoginEntity and CurrentUser are
		// read without checks.
		reqparam.UserID = currapp.LoginEntity.CurrentUser.UserID;
		reqparam.TaskStatus = TaskStatusEnum.MyHasdo.getValue(); // 状态
		reqparam.Page = currpageindex;
		reqparam.OrderType = ordertype;
		reqparam.KeyText = keytext;
		// This stays unset until a template is chosen, which sends the request without a template
		// filter.
		reqparam.WorkflowTemplateId = selTemplateItem.TemplateId;
		String jsonparam = BaseGsonEntity.ToJson(reqparam);
		httpRequestData(RequestEnum.TodoList.getValue(), jsonparam, null);
	}

	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}

	/** 已办Item样式 */
	public class TodoViewHodler {
		public TextView Subject = null;
		public TextView NodeName = null;
		public TextView TemplateName = null;
		public TextView CreatedDate = null;
	}

	/**
	 * This anonymous BaseListView supplies the hooks the base list calls for clicks, paging,
	 * refresh and row views on R.id.myhasdopdvlist.
	 */
	private BaseListView myhasdolistview = new BaseListView(R.id.myhasdopdvlist) {
		@SuppressWarnings("unchecked")
		@Override
		protected void setOnItemClick(View view, List<?> list, int position) {
			try {
				TodoEntity todoitem = (TodoEntity) list.get(position);
				TaskItemParamEntity itemparam = new TaskItemParamEntity();
				// The index, total, tapped item and the entire loaded list are serialized
				// together, so OaTaskDetail receives the item within its list.
				itemparam.DataIndex = position;
				itemparam.DataTotal = list.size();
				itemparam.TaskDataItem = todoitem;
				itemparam.TaskStatus = TaskStatusEnum.MyHasdo.getValue();
				itemparam.DataList = (List<TodoEntity>) list;
				String paramjson = BaseGsonEntity.ToJson(itemparam);
				Bundle bundle = new Bundle();
				bundle.putString(PariKeys.TaskDataListKey, paramjson);
				Intent intent = new Intent();
				intent.setClass(MyHasdoList.this, OaTaskDetail.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// This must follow startActivity to apply the zoom transition to the detail
				// screen.
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} catch (Exception ex) {
				LogUnit.getInstance().logexception(ex);
			}
		}

		@Override
		protected void setOnItemLongClick(View view, List<?> list, int position) {}

		@Override
		protected void refreshList() {
			currpageindex = 1;
			// REFRESH_LIST tells bindDataList that this page 1 comes from a pull-to-refresh.
			notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
			requestMyHasdoList();
		}

		@Override
		protected void loadMore() {
			// The page number is increased before the request so requestMyHasdoList sends the next
			// page. For example, after page 2 this sends Page 3.
			currpageindex++;
			notifyType = PullDownViewNotifyAdapterEnum.LOAD_MORE;
			requestMyHasdoList();
		}

		@Override
		protected void loadData() {
			currpageindex = 1;
			notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
			requestMyHasdoList();

		}

		@Override
		protected void loadMoreComplete() {}

		@Override
		protected void setOnClickScreenRequestData(Boolean isbyclick) {
			// This delegates to the base activity, which decides how a tap on the reload screen
			// reloads this list.
			clickScreenRequestDataHandler(myhasdolistview, isbyclick);
		}

		@Override
		protected View getItemView(int position, View convertview, ViewGroup parent, List<?> list) {
			// An empty list yields null, and a null item returns the recycled view unchanged.
			if (!ObjectJudge.isNullOrEmpty(list)) {
				TodoEntity todoitem = (TodoEntity) list.get(position);
				if (todoitem != null) {
					View retview = convertview;
					TodoViewHodler viewhodler = null;
					// A new row is inflated only when there is no recycled view. Its TextViews are
					// cached in the tag so reused rows skip findViewById.
					if (retview == null) {
						viewhodler = new TodoViewHodler();
						retview = GlobalUtils.getLayoutByResId(MyHasdoList.this, R.layout.myhasdolistitem);
						viewhodler.Subject = (TextView) retview.findViewById(R.id.Subject);
						viewhodler.NodeName = (TextView) retview.findViewById(R.id.NodeName);
						viewhodler.TemplateName = (TextView) retview.findViewById(R.id.TemplateName);
						viewhodler.CreatedDate = (TextView) retview.findViewById(R.id.CreatedDate);
						retview.setTag(viewhodler);
					} else {
						viewhodler = (TodoViewHodler) retview.getTag();
					}
					viewhodler.Subject.setText(todoitem.Subject);
					viewhodler.NodeName.setText(todoitem.NodeName);
					viewhodler.TemplateName.setText(todoitem.TemplateName);
					viewhodler.CreatedDate.setText(todoitem.CreatedDate);
					return retview;
				}
				return convertview;
			}
			return null;
		}

		@Override
		protected void afterTheInitialList() {
			listItems.setDivider(MyHasdoList.this.getResources().getDrawable(R.drawable.line_one));
			listItems.setDividerHeight(2);
			PrimaryKeyField = "TodoID";
		}
	};

	// 排序
	private OrderPanel.IsetOnItemClick orderitemdealwith = new OrderPanel.IsetOnItemClick() {

		@Override
		public void onItemClick(OrderEntity orderitem, TaskStatusEnum tse) {
			if (tse == TaskStatusEnum.MyHasdo) {
				// The chosen OrderID is kept for later page loads and refreshes, not only this
				// request.
				ordertype = orderitem.OrderID;
				ordernametv.setText(orderitem.OrderName);
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestMyHasdoList();
				loadmsg.show();
				// popupWindow is the drop-down opened by showAsDropDownPanel in the btnorderll
				// click.
				popupWindow.dismiss();
			}
		}
	};

	// Reload
	private OaTaskDetail.IReLoadmyhasdoList reloadhasdo = new OaTaskDetail.IReLoadmyhasdoList() {

		@Override
		public void reloadMyHasDoList() {
			// Unlike the other reload paths, no loadmsg dialog is shown here.
			currpageindex = 1;
			notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
			requestMyHasdoList();
		}

	};

	// 监听搜索输入框内容
	private TextWatcher searchtextchangelisening = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The shown text is read back from the view, so the clear icon is visible exactly when
			// a search label is displayed.
			String currsearchkey = dissearchresulttv.getText().toString();
			if (ObjectJudge.isNullOrEmpty(currsearchkey)) {
				clearsearchiv.setVisibility(View.GONE);
			} else {
				clearsearchiv.setVisibility(View.VISIBLE);
			}
		}
	};
}
