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

public class HasdoList extends BaseForActivity<TodoRequestEntity>{
	
	/**
	 * 返回主菜单
	 */
	private ImageButton btnhome=null;
	
	/**
	 * 当前App
	 */
	private MAApplication currapp=null;
	
	/**
	 * 当前bundle
	 */
	private Bundle currbundle=null;
	
	/**
	 * 当前排序顺序
	 */
	private int ordertype=OrderTypeEnum.Default.getValue();
	
	/**
	 * 加载服务器等待框
	 */
	private LoadWait loadmsg=null;
	
	/**
	 * 排序容器 
	 */
	private LinearLayout btnorderll=null;
	
	/**
	 * 排序名称显示控件
	 */
	private TextView ordernametv=null;
	
	/**
	 * 搜索结果
	 */
	private TextView dissearchresulttv=null;
	
	/**
	 * 清空查询结果
	 */
	private ImageView clearsearchiv=null;
	
	/**
	 * 筛选按钮
	 */
	private TextView screeningtv=null;
	
	/**
	 * 选中的模板项
	 */
	private WFItemEntity selTemplateItem=new WFItemEntity();
	
	/**
	 * 搜索关键词
	 */
	private String keytext="";
	
	/**
	 * ListView
	 */
	private BaseListView hasdolistview = new BaseListView(R.id.hasdopdvlist) {

		/**
		 * ListView内部子项点击内容绑定数据
		 */
		@Override
		protected void setOnItemClick(View v, List<?> dataList, int position) {
			// Passes the tapped task, its position and the whole loaded list, so the detail screen
			// can step between items. For a tap on the third of 20 loaded rows, DataIndex is 2 and
			// DataTotal is 20. Any exception here is only logged and the tap does nothing.
			try {
				TodoEntity template = (TodoEntity) dataList.get(position);

				// 上送参数
				TaskItemParamEntity tparam = new TaskItemParamEntity();
				tparam.DataIndex = position;
				tparam.DataTotal = dataList.size();
				tparam.TaskDataItem = template;
				tparam.TaskStatus = TaskStatusEnum.Hasdo.getValue();
				tparam.DataList = (List<TodoEntity>) dataList;
				
				// The parameters travel as one JSON string under PariKeys.TaskDataListKey, so the
				// detail screen reads them back from that key as a TaskItemParamEntity.
				String tparamjson = BaseGsonEntity.ToJson(tparam);

				Bundle mBundle = new Bundle();
				mBundle.putString(PariKeys.TaskDataListKey, tparamjson);

				//跳转并传递数据
				Intent intent = new Intent();
				intent.setClass(HasdoList.this, OaTaskDetail.class);
				
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} catch (Exception e) {
				LogUnit.getInstance().logexception(e);
			}
		}
		
		@Override
		protected void setOnItemLongClick(View v, List<?> dataList,
				int position) {
			
		}
		
		@Override
		protected void setOnClickScreenRequestData(Boolean editstate) {
			clickScreenRequestDataHandler(hasdolistview, editstate);
		}

		// Pull-to-refresh restarts at page 1 and hands REFRESH_LIST to bindDataList when the
		// answer arrives.
		@Override
		protected void refreshList() {
			// 设置当前页和提醒适配器类型
			currpageindex = 1;
			notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;

			requestHasdoList();
		}

		@Override
		protected void loadMoreComplete() {

		}

		// The page is advanced before the request, so after pages 1 and 2 the next call asks for
		// page 3.
		@Override
		protected void loadMore() {
			// 设置当前页和提醒适配器类型
			currpageindex++;
			notifyType = PullDownViewNotifyAdapterEnum.LOAD_MORE;

			requestHasdoList();
		}

		// Initial load path: page 1 with LOAD_DATA. Search, screening, sort and clearing use the
		// same combination.
		@Override
		protected void loadData() {
			// 设置当前页和提醒适配器类型
			currpageindex = 1;
			notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;

			requestHasdoList();
		}

		@Override
		protected View getItemView(int position, View convertView,
				ViewGroup parent, List<?> dataList) {
			//判断数据项是不是空
			if(!ObjectJudge.isNullOrEmpty(dataList)){
				Object todoobj=dataList.get(position);
				if (todoobj != null) {
					TodoViewHodler viewhodler=null;
					TodoEntity template=(TodoEntity)todoobj;
					
					if(convertView==null){
						viewhodler=new TodoViewHodler();
						
						convertView=GlobalUtils.getLayoutByResId(HasdoList.this, R.layout.hasdolistitem);
						viewhodler.Subject=(TextView) convertView.findViewById(R.id.Subject);
						viewhodler.NodeName=(TextView) convertView.findViewById(R.id.NodeName);
						viewhodler.TemplateName=(TextView) convertView.findViewById(R.id.TemplateName);
						viewhodler.CreatedDate=(TextView) convertView.findViewById(R.id.CreatedDate);
						convertView.setTag(viewhodler);
					}else{
						viewhodler=(TodoViewHodler) convertView.getTag();
					}
					
					viewhodler.Subject.setText(template.Subject);
					viewhodler.NodeName.setText(template.NodeName);
					viewhodler.TemplateName.setText(template.TemplateName);
					viewhodler.CreatedDate.setText(template.CreatedDate);
				}
				
				return convertView;
			}
			
			return null;
		}

		@Override
		protected void afterTheInitialList() {
			listItems.setDivider(getResources().getDrawable(R.drawable.line_one));
			listItems.setDividerHeight(2);
			PrimaryKeyField="TodoID";
		}
		

	};

	/**
	 * init runs before instanceList so the views, currapp and loadmsg exist before the list starts
	 * working.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addCurrActivity(this);
		
		init();
		
		//集合实例化
		hasdolistview.instanceList(this);
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		baseInit();
		
		currapp = (MAApplication)getApplication();
		
		//清空查询结果
		clearsearchiv=(ImageView)findViewById(R.id.clearsearchiv);
		clearsearchiv.setOnClickListener(clickevent);
		
		//搜索结果显示
		dissearchresulttv=(TextView)findViewById(R.id.dissearchresulttv);
		dissearchresulttv.setOnClickListener(clickevent);
		dissearchresulttv.addTextChangedListener(searchtextchangelisening);
		
		//筛选按钮
		screeningtv=(TextView)findViewById(R.id.screeningtv);
		screeningtv.setOnClickListener(clickevent);
		
		//返回按钮
		btnhome = (ImageButton) findViewById(R.id.btnhome);
		btnhome.setOnClickListener(clickevent);
		
		//排序容器
		btnorderll=(LinearLayout)findViewById(R.id.btnorderll);
		btnorderll.setOnClickListener(clickevent);
		
		//显示排序名称
		ordernametv=(TextView)findViewById(R.id.ordernametv);
		
		// Only the search, screening and sort callbacks show loadmsg, but RequestDataComplete and
		// RequestDataError dismiss it after every request. The hook registered next lets
		// OaTaskDetail call reloadHasdoList.
		loadmsg=new LoadWait(this, getString(R.string.loading));
		
		//绑定重新加载已办列表
		OaTaskDetail.setOnReLoadHasdoList(reloadhasdolist);
	}
	
	/**
	 * 绑定组件事件
	 */
	private View.OnClickListener clickevent=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnorderll:		//排序点击
				Intent intent=new Intent();
				intent.setClass(HasdoList.this, OrderPanel.class);
				
				//上送参数
				OrderParamEntity orderparam=new OrderParamEntity();
				// The order panel gets the current sort id and the Hasdo status as JSON. The
				// chosen order comes back through orderitemdealwith, which is registered after the
				// dropdown opens.
				orderparam.OrderId=ordertype;
				orderparam.TSEnum=TaskStatusEnum.Hasdo;
				String orderparamjson=BaseGsonEntity.ToJson(orderparam);
				intent.putExtra(PariKeys.OrderParamKey, orderparamjson);
				
				View currTaskActivity=getViewByIntent(intent, currbundle);
				//PopupWindows View
				showAsDropDownPanel(currTaskActivity, v, 0, 0);
				//绑定点击事件
				OrderPanel.setOnItemClick(orderitemdealwith);
				break;
			case R.id.btnhome:			//返回首页
				intent=new Intent();
				intent.setClass(HasdoList.this, MainMenuPlusActivity.class);
				startActivity(intent);
				break;
			case R.id.screeningtv:		//筛选
				intent=new Intent();
				
				//上送参数
				ScreeningEntity screeningparam=new ScreeningEntity();
				screeningparam.TaskStatus=TaskStatusEnum.Hasdo;
				String screeningparamjson=BaseGsonEntity.ToJson(screeningparam);
				intent.putExtra(PariKeys.ScreeningParamKey, screeningparamjson);
				
				// ScreeningTypeList is the screen that opens, but the callback is registered on
				// WorkflowTemplate, so the picked template arrives through wftsubmitcallback.
				intent.setClass(HasdoList.this, ScreeningTypeList.class);
				
				//绑定回调
				WorkflowTemplate.setOnSubmitData(wftsubmitcallback);
				startActivity(intent);
				break;
			case R.id.clearsearchiv:	//清除搜索结果（并重新获取原始数据）
				// Clearing resets the label, keyword, template and isFirstLoad, so the next
				// request shows the loading placeholder again and fetches page 1 without filters.
				// The sort order in ordertype is kept.
				dissearchresulttv.setText("");
				
				//重置参数
				keytext="";
				selTemplateItem=new WFItemEntity();
				isFirstLoad=true;
				
				currpageindex = 1;
				notifyType= PullDownViewNotifyAdapterEnum.LOAD_DATA;
				
				//重新调用查询方法
				requestHasdoList();
				break;
			case R.id.dissearchresulttv:	//搜索入口
				Intent searchintent=new Intent();
				//上送参数
				SearchEntity searchparam=new SearchEntity();
				searchparam.TaskStatus=TaskStatusEnum.Hasdo;
				String searchparamjson=BaseGsonEntity.ToJson(searchparam);
				searchintent.putExtra(PariKeys.SearchParamKey, searchparamjson);
				searchintent.setClass(HasdoList.this, SearchMain.class);
				
				// searchresult must be registered before SearchMain starts, because the keyword is
				// delivered only through that callback.
				SearchMain.setSearchResult(searchresult);
				startActivity(searchintent);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 加载已办列表
	 */
	private void requestHasdoList(){
		// The full loading placeholder appears only while isFirstLoad is true, which lasts until a
		// request returns data.
		if(isFirstLoad){
			showLoadingView(hasdolistview.currPullDownView, R.layout.loadingforview_one);
		}
		
		//上送参数
		TodoRequestEntity param=new TodoRequestEntity();
		// Needs a logged-in user, since currapp.LoginEntity.CurrentUser is read without a null
		// check.
		param.UserID=currapp.LoginEntity.CurrentUser.UserID;
		param.TaskStatus=TaskStatusEnum.Hasdo.getValue();
		param.Page=currpageindex;
		param.OrderType=ordertype;
		param.KeyText=keytext;
		// selTemplateItem starts as a new WFItemEntity and is reset to one by clearing, so
		// TemplateId keeps that entity's default until a template is picked.
		param.WorkflowTemplateId=selTemplateItem.TemplateId;
		
		String paramjson=BaseGsonEntity.ToJson(param);
		// The base activity passes the reply to RequestDataComplete or RequestDataError.
		httpRequestData(RequestEnum.TodoList.getValue(), paramjson, null);
	}
	
	/**
	 * 处理请求数据完成后的逻辑
	 */
	@Override
	protected void RequestDataComplete(String Msg, String actionName, TodoRequestEntity requestentity) {
		try {
			TodoResponseEntity responseentity = BaseGsonEntity.FromJson(
					Msg, TodoResponseEntity.class);
			// 判断服务器返回数据状态是否成功
			if (responseentity.Success) {
				// 根据加载和分页参数显示对应控件
				if ((isFirstLoad || currpageindex == 1)
						&& ObjectJudge.isNullOrEmpty(responseentity.Todos)) {
					showScreenOptorContainer(hasdolistview.currPullDownView);
				} else {
					if (isFirstLoad) {
						isFirstLoad = false;
					}
					showDataListView(hasdolistview.currPullDownView);
					// 绑定数据
					hasdolistview.bindDataList(responseentity.Todos,
							notifyType);
				}
			} else {
				MsgTip.msgTipByShort(this, responseentity.ErrorMessage);

				// 显示空数据项
				showScreenOptorContainer(hasdolistview.currPullDownView);
			}
		} catch (Exception e) {
			LogUnit.getInstance().logexception(e);
		}finally{
			loadmsg.dismiss();
		}
	}

	/**
	 * 处理请求数据异常后的逻辑
	 */
	@Override
	protected void RequestDataError(String Msg, String actionName, TodoRequestEntity requestentity) {
		// A failed request shows the empty view no matter which page was asked for.
		loadmsg.dismiss();
		//显示空数据项
		showScreenOptorContainer(hasdolistview.currPullDownView);
	}

	/**
	 * 请求数据之前执行的代码
	 */
	@Override
	protected void RequestDataBegin(String actionName, TodoRequestEntity requestentity) {
		
	}
	
	
	/**
	 * 搜索结果
	 */
	private SearchMain.ISearchResult searchresult=new SearchMain.ISearchResult() {
		
		@Override
		public void searchResult(TaskStatusEnum tse, String searchcode) {
			// Ignores results for other task statuses. With a template already chosen, the label
			// joins the template name and keyword through searchwithtemplatebywdkey, and both
			// filters go into the request.
			if(tse==TaskStatusEnum.Hasdo){
				//是否带模板搜索
				if(ObjectJudge.isNullOrEmpty(selTemplateItem.TemplateId)){
					dissearchresulttv.setText(searchcode);
				}else{
					String format=getString(R.string.searchwithtemplatebywdkey);
					dissearchresulttv.setText(String.format(format, selTemplateItem.TemplateName, searchcode));
				}
				
				keytext=searchcode;
				//执行调用方法
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestHasdoList();
				
				//显示加载进度框
				loadmsg.show();
			}
		}
	};
	
	/**
	 * 绑定回调事件
	 */
	private WorkflowTemplate.ISubmitData wftsubmitcallback=new WorkflowTemplate.ISubmitData() {
		
		@Override
		public void submitData(WFItemEntity wfitem, ScreeningEntity screeningentity) {
			// Picking a template keeps the current keytext, so the request filters by both, though
			// the label shows only the template name.
			if(screeningentity.TaskStatus==TaskStatusEnum.Hasdo){
				String format=getString(R.string.searchwithtemplate);
				dissearchresulttv.setText(String.format(format, wfitem.TemplateName));
				selTemplateItem=wfitem;
				
				//执行调用方法
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestHasdoList();
				
				//显示加载进度框
				loadmsg.show();
			}
		}
	};
	
	/**
	 * 绑定回调事件
	 */
	private OrderPanel.IsetOnItemClick orderitemdealwith=new OrderPanel.IsetOnItemClick() {
		
		@Override
		public void onItemClick(OrderEntity oEntity,TaskStatusEnum tsEnum) {
			// Stores the new sort id, reloads page 1 and closes the inherited popupWindow opened
			// by the btnorderll click.
			if(tsEnum==TaskStatusEnum.Hasdo){
				ordertype=oEntity.OrderID;
				ordernametv.setText(oEntity.OrderName);

				//执行调用方法
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestHasdoList();

				//显示加载进度框
				loadmsg.show();

				//关闭popwindow
				popupWindow.dismiss();
			}
		}
	};
	
	/**
	 * 绑定重新加载已办列表
	 */
	private OaTaskDetail.IReLoadHasdoList reloadhasdolist=new OaTaskDetail.IReLoadHasdoList() {
		
		@Override
		public void reloadHasdoList() {
			// Refreshes page 1 and keeps the keyword, template and sort order. loadmsg is not
			// shown.
			currpageindex = 1;
			notifyType= PullDownViewNotifyAdapterEnum.REFRESH_LIST;
			
			//重新调用查询方法
			requestHasdoList();
		}
	};
	
	/**
	 * 查询事件
	 */
	private TextWatcher searchtextchangelisening=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon is visible only while the label has text. Setting "" when clearing
			// hides it again.
			if(ObjectJudge.isNullOrEmpty(dissearchresulttv.getText().toString())){
				clearsearchiv.setVisibility(View.GONE);
			}else{
				clearsearchiv.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.hasdolist;
	}

	/**
	 * 应用程序运行在后台回到前台处理方法
	 */
	@Override
	protected void onRunningForeground() {
		PublicObject.runningForegroundDealwith(currapp);
	}

	/**
	 * Reloads page 1 with the current filters and does not reset keyword, template or sort.
	 */
	@Override
	protected void loadDataByClickScreen() {
		currpageindex = 1;
		notifyType= PullDownViewNotifyAdapterEnum.LOAD_DATA;
		
		//重新调用查询方法
		requestHasdoList();
	}
	
	/**
	 * Caches one row's four TextViews in the row view's tag so getItemView skips findViewById for
	 * recycled rows.
	 */
	public class TodoViewHodler{
		public TextView Subject=null;
		public TextView NodeName=null;
		public TextView TemplateName=null;
		public TextView CreatedDate=null;
	}
}
