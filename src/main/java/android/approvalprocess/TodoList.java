/*
 * Shows the current user's to-do approval tasks in a paged pull-down list. Each page is requested
 * over HTTP through the base activity, and the JSON reply is bound into the list. The sort panel,
 * search screen, screening screen and task detail screen report back through static callback
 * setters that this activity registers. Each callback updates one of the shared request fields
 * (ordertype, keytext, selTemplateItem), resets currpageindex and notifyType, and calls
 * requestTodoList, which builds the request from those fields. RequestDataComplete then either
 * binds the rows or falls back to the screening container, depending on isFirstLoad, the page and
 * whether rows came back.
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

public class TodoList extends BaseForActivity<TodoRequestEntity> {
	private MAApplication currapp = null;
	/**
	 * Saved state handed in by onCreate and reused when the sort panel view is built from its
	 * intent; null on a fresh start.
	 */
	private Bundle currbundle = null;
	
	//顶部panner栏使用
	private ImageButton btnhome = null;
	private LinearLayout btnorderll = null;
	private TextView ordernametv = null;
	private TextView dissearchresulttv = null;
	private ImageView clearsearchiv = null;
	private TextView screeningtv = null;
	//请求参数
	private int ordertype = OrderTypeEnum.Default.getValue();
	/**
	 * An empty entity means no template filter; its TemplateId is sent as WorkflowTemplateId, the
	 * screening callback replaces it and the clear icon resets it.
	 */
	private WFItemEntity selTemplateItem = new WFItemEntity();
	/**
	 * Search keyword sent as KeyText; set by the search callback and emptied by the clear icon.
	 */
	private String keytext = "";
	//载入显示内容
	private LoadWait loadmsg = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addCurrActivity(this);
        currbundle = savedInstanceState;
		// init binds the views, builds loadmsg and registers the reload callback before the list
		// view is set up, since the reply handlers use all three.
		init();
		todolistview.instanceList(this);
	}
	
	private void init(){
		//初始化公共
        baseInit();
		//赋值应用实体对象
		currapp = ((MAApplication)getApplication());
		//绑定home按钮
		btnhome = (ImageButton) findViewById(R.id.btnhome);
		btnhome.setOnClickListener(clickevent);
		//绑定按钮
		btnorderll = (LinearLayout) findViewById(R.id.btnorderll);
		btnorderll.setOnClickListener(clickevent);
		//获得种类名称文本
		ordernametv = (TextView) findViewById(R.id.ordernametv);
		//清空搜索关键字
		clearsearchiv = (ImageView) findViewById(R.id.clearsearchiv);
		clearsearchiv.setOnClickListener(clickevent);
		//获得搜索结果文本
		dissearchresulttv = (TextView) findViewById(R.id.dissearchresulttv);
		dissearchresulttv.setOnClickListener(clickevent);
		dissearchresulttv.addTextChangedListener(searchtextchangelisening);
		//绑定筛选的点击事件
		screeningtv = (TextView) findViewById(R.id.screeningtv);
		screeningtv.setOnClickListener(clickevent);
		//显示载入内容
		loadmsg = new LoadWait(this, getString(R.string.loading));
		//添加载入待办的事件
		OaTaskDetail.setOnReLoadTodoList(reloadtodolist);
	}
	
	/*
	 * 子项基类的实现
	 */
	/**
	 * 接口载入数据
	 */
	@Override
	protected void loadDataByClickScreen() {
		//重设再次请求的参数
        currpageindex = 1;
        notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
		requestTodoList();
	}
	/**
	 * 请求数据开始
	 */
	@Override
	protected void RequestDataBegin(String actionname, TodoRequestEntity requestobj) {
		
	}
	/**
	 * 请求数据完成
	 */
	@Override
	protected void RequestDataComplete(String result, String actionname,TodoRequestEntity requestobj) {
		//分析请求消息
        try{
        	// A reply that fails to parse or has a null field throws into the catch below; the
        	// finally still dismisses the loading dialog.
        	TodoResponseEntity reponseobj=(TodoResponseEntity) BaseGsonEntity.FromJson(result, TodoResponseEntity.class);
        	if(reponseobj.Success)
            { 
        		if((!isFirstLoad && currpageindex!=1) || ObjectJudge.isNullOrEmpty(reponseobj.Todos)==false)
    			{
    				// The first reply with rows clears isFirstLoad, so later requests skip the
    				// full loading view.
    				if(isFirstLoad)
    					isFirstLoad = false;
    				//显示界面布局
    				showDataListView(todolistview.currPullDownView);
    				//数据绑定上
    				todolistview.bindDataList(reponseobj.Todos, notifyType);
    			}
    			else
    			{
    				//显示筛选框
    				showScreenOptorContainer(todolistview.currPullDownView);
    			}  
            }else{
            	// On a server-side failure the error text is shown as a short tip, and the
            	// screening container replaces the list.
            	MsgTip.msgTipByShort(TodoList.this, reponseobj.ErrorMessage);
            	//显示筛选框
				showScreenOptorContainer(todolistview.currPullDownView);
            }
        }catch(Exception ex){
        	// Parse or binding errors are only logged; the view stays as it was.
        	LogUnit.getInstance().logexception(ex);
        }finally{
        	//关闭提示信息
        	loadmsg.dismiss();
        }
	}
	/**
	 * 请求数据失败
	 */
	@Override
	protected void RequestDataError(String result, String actionname,TodoRequestEntity requestobj) {
		//显示筛选框
		showScreenOptorContainer(todolistview.currPullDownView);
		//关闭提示信息
    	loadmsg.dismiss();
	}
	/**
	 * 获得windows布局
	 * @return 布局ID
	 */
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.todolist;
	}
	
	
	//自己的代码实现
	private void requestTodoList(){
		//显示加载数据框
		if(isFirstLoad)
			showLoadingView(todolistview.currPullDownView, R.layout.loadingforview_one);
		TodoRequestEntity requestobj = new TodoRequestEntity();
  	    // Needs a logged-in user on the application object; a missing user would throw here.
  	    requestobj.UserID = currapp.LoginEntity.CurrentUser.UserID;
  	    requestobj.TaskStatus = TaskStatusEnum.Todo.getValue();
  	    requestobj.Page = currpageindex;
  	    requestobj.OrderType = ordertype;
  	    requestobj.KeyText = keytext;
  	    requestobj.WorkflowTemplateId = selTemplateItem.TemplateId;
  	    //连接Http请求
  	    String jvalue = BaseGsonEntity.ToJson(requestobj);
  	    // The reply comes back through RequestDataComplete or RequestDataError, both of which
  	    // dismiss loadmsg.
  	    httpRequestData(RequestEnum.TodoList.getValue(),jvalue,null);
	}
	/**
	 * 定位面板的点击事件
	 */
	private View.OnClickListener clickevent = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// One listener serves the home button, sort button, clear icon, search text and
			// screening text, chosen by view id.
			switch (v.getId()) {
			case R.id.btnhome:
				Intent gotmpIntent = new Intent();
				gotmpIntent.setClass(TodoList.this, MainMenuPlusActivity.class);
				startActivity(gotmpIntent);
				break;
			case R.id.btnorderll:
				Intent orderpanelintent = new Intent();
				orderpanelintent.setClass(TodoList.this, OrderPanel.class);
				//传入排序的参数
	  	    	OrderParamEntity oparam = new OrderParamEntity();
	  	    	oparam.OrderId = ordertype;
	  	    	oparam.TSEnum = TaskStatusEnum.Todo;
	  	    	String oparamvalue = BaseGsonEntity.ToJson(oparam);
	  	    	orderpanelintent.putExtra(PariKeys.OrderParamKey, oparamvalue);
	  	    	View orderlayout = getViewByIntent(orderpanelintent,currbundle);
	  	    	showAsDropDownPanel(orderlayout, v, 0, 0);
	  	    	//添加排序事件
	  	    	OrderPanel.setOnItemClick(orderitemdealwith);
				break;
			// Clearing drops both keyword and template and sets isFirstLoad back to true, so the
			// loading view shows again and an empty page 1 returns to the screening container.
			case R.id.clearsearchiv:
				dissearchresulttv.setText("");
				keytext = "";
				selTemplateItem = new WFItemEntity();
				//重设再次请求的参数
				isFirstLoad = true;
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestTodoList();
				break;
			case R.id.dissearchresulttv:
				Intent searchintent = new Intent();
				//传递搜索参数
	  	    	SearchEntity searchentity = new SearchEntity();
	  	    	searchentity.TaskStatus = TaskStatusEnum.Todo;
	  	    	String searchmsg = BaseGsonEntity.ToJson(searchentity);
	  	    	searchintent.putExtra(PariKeys.SearchParamKey, searchmsg);
	  	    	
				searchintent.setClass(TodoList.this, SearchMain.class);
				SearchMain.setSearchResult(searchresult);
				startActivity(searchintent);
				break;
			case R.id.screeningtv:
				Intent screeningintent = new Intent();
				ScreeningEntity screeningparam = new ScreeningEntity();
				screeningparam.TaskStatus = TaskStatusEnum.Todo;
				String screenmsg = BaseGsonEntity.ToJson(screeningparam);
				screeningintent.putExtra(PariKeys.ScreeningParamKey, screenmsg);
				
				screeningintent.setClass(TodoList.this, ScreeningTypeList.class);
				//赋值筛选条件
				WorkflowTemplate.setOnSubmitData(wftsubmitcallback);
				startActivity(screeningintent);
				break;
			default:
				break;
			}
		}
  	
	};
	/**
	 * 排序接口事件处理
	 */
	private OrderPanel.IsetOnItemClick orderitemdealwith = new OrderPanel.IsetOnItemClick(){
		@Override
		public void onItemClick(OrderEntity oentity,TaskStatusEnum taskstatus) {
			if(taskstatus == TaskStatusEnum.Todo)
			{
				ordertype = oentity.OrderID;
				//更改排序文本
				ordernametv.setText(oentity.OrderName);
				//刷新当前面板
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				// Reloads page 1 with the new order, shows the wait dialog that the reply handlers
				// dismiss, then closes the drop-down.
				requestTodoList();
				//显示载入内容
				loadmsg.show();
				//关闭界面
	  	        popupWindow.dismiss();
			}
		}
		
	};
	/**
	 * 由搜索界面回传数据
	 */
	private SearchMain.ISearchResult searchresult = new SearchMain.ISearchResult(){
		@Override
		public void searchResult(TaskStatusEnum tsenum, String key) {
			if(tsenum == TaskStatusEnum.Todo)
			{
				// Without a template filter the raw keyword is shown; with one, the template name
				// and keyword are formatted into one label.
				if(ObjectJudge.isNullOrEmpty(selTemplateItem.TemplateId))
					dissearchresulttv.setText(key);
				else
				{
					//带模板
					String searchmsg = getString(R.string.searchwithtemplatebywdkey);
					dissearchresulttv.setText(String.format(searchmsg, selTemplateItem.TemplateName,key));
				}
				// The template filter is kept, so keyword and template apply together in the next
				// request.
				keytext = key;
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestTodoList();
				//显示载入内容
				loadmsg.show();
			}
		}
		
	};
	/**
	 * 由筛选界面回传数据
	 */
	private WorkflowTemplate.ISubmitData wftsubmitcallback = new WorkflowTemplate.ISubmitData(){
		@Override
		public void submitData(WFItemEntity wfitem, ScreeningEntity screenentity) {
			// Choosing a template keeps any existing keytext, and the label shows only the
			// template name.
			if(screenentity.TaskStatus == TaskStatusEnum.Todo)
			{
				String searchmsg = getString(R.string.searchwithtemplate);
				dissearchresulttv.setText(String.format(searchmsg, wfitem.TemplateName));
				selTemplateItem = wfitem;
				currpageindex = 1;
				notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
				requestTodoList();
				//显示载入内容
				loadmsg.show();
			}
		}
	};
	/**
	 * 重新读取待办数据
	 */
	private OaTaskDetail.IReLoadTodoList reloadtodolist = new OaTaskDetail.IReLoadTodoList(){
		@Override
		public void reloadTodoList() {
			currpageindex = 1;
            // Uses REFRESH_LIST rather than LOAD_DATA and shows no wait dialog, so a reload asked
            // for by the detail screen refreshes quietly.
            notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
			requestTodoList();
		}
	};
	
	/**
	 * 文本框文本改变的监听
	 */
	private TextWatcher searchtextchangelisening = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable arg0) {
			//搜索文本为空则隐藏清空图标，反之显示
			if(ObjectJudge.isNullOrEmpty(dissearchresulttv.getText().toString())){
				clearsearchiv.setVisibility(View.GONE);
			}else{
				clearsearchiv.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			
		}
	};
	/**
	 * 待办列表视图
	 */
	private BaseListView todolistview = new BaseListView(R.id.todopdvlist){
		/**
		 * 下拉加载更多
		 */
		@Override
		protected void loadMore() {
			// Moves to the next page (for example 2 to 3), and LOAD_MORE tells the reply handler
			// to bind it as additional rows.
			currpageindex++;
			notifyType = PullDownViewNotifyAdapterEnum.LOAD_MORE;
			requestTodoList();
		}
		
		/**
		 * 获得视图
		 */
		@Override
		protected View getItemView(int position, View view,
				ViewGroup viewGroup, List<?> list) {
			// An empty list yields no row view.
			if(ObjectJudge.isNullOrEmpty(list))
				return null;
			View returnview = view;
			@SuppressWarnings("unchecked")
			TodoEntity rowdata = ((List<TodoEntity>)list).get(position);
			if(rowdata!=null)
			{
				TodoViewHodler todoviewhodler = null;
				// A new row layout is inflated, and its holder cached in the tag, only when there
				// is no recycled view; recycled views reuse their holder. A null row returns the
				// recycled view untouched, or null if there is none.
				if(view == null)
				{
					todoviewhodler = new TodoViewHodler();
					returnview = GlobalUtils.getLayoutByResId(TodoList.this, R.layout.todolistitem);
					//绑定标题项
					todoviewhodler.Subject = (TextView) returnview.findViewById(R.id.Subject);
					//绑定节点视图名称
					todoviewhodler.NodeName = (TextView) returnview.findViewById(R.id.NodeName);
					//绑定流程视图名称
					todoviewhodler.TemplateName = (TextView) returnview.findViewById(R.id.TemplateName);
					//绑定创建日期
					todoviewhodler.CreatedDate = (TextView) returnview.findViewById(R.id.CreatedDate);
					//绑定紧急显示控件
					todoviewhodler.urgenttv = (TextView) returnview.findViewById(R.id.urgenttv);
					//绑定重要显示控件
					todoviewhodler.importanttv = (TextView) returnview.findViewById(R.id.importanttv);
					returnview.setTag(todoviewhodler);
				}else{
					todoviewhodler = (TodoViewHodler) view.getTag();
				}
				//填充数据
				todoviewhodler.Subject.setText(rowdata.Subject);
				todoviewhodler.NodeName.setText(rowdata.NodeName);
				todoviewhodler.TemplateName.setText(rowdata.TemplateName);
				todoviewhodler.CreatedDate.setText(rowdata.CreatedDate);
				// Both flags are set either way, because a recycled row may still show the
				// previous row's markers.
				if(rowdata.IsCritical){
					todoviewhodler.urgenttv.setVisibility(View.VISIBLE);
				}else{
					todoviewhodler.urgenttv.setVisibility(View.GONE);
				}
				if(rowdata.IsImportance){
					todoviewhodler.importanttv.setVisibility(View.VISIBLE);
				}else{
					todoviewhodler.importanttv.setVisibility(View.GONE);
				}
			}
			return returnview;
		}

		/**
		 * 载入数据
		 */
		@Override
		protected void loadData() {
			currpageindex = 1;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
			requestTodoList();
		}
		
		/**
		 * 刷新待办列表数据
		 */
		@Override
		protected void refreshList() {
			currpageindex = 1;
            notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
			requestTodoList();
		}
		
		/**
		 * 绑定完数据的一些列表的初始操作
		 */
		@Override
		protected void afterTheInitialList() {
			listItems.setDivider(getResources().getDrawable(R.drawable.line_one));
			listItems.setDividerHeight(2);
			//设置主键字段
			PrimaryKeyField = "TodoID";
		}
		
		/**
		 * 点击数据项
		 */
		@Override
		protected void setOnItemClick(View view, List<?> list, int position) {
			//点击进入待办详情
			try{
				@SuppressWarnings("unchecked")
				TodoEntity rowdata = ((List<TodoEntity>)list).get(position);
				// Passes the tapped row, its index, the list size and the whole loaded list as one
				// JSON string, so the detail screen has every loaded item and its position.
				TaskItemParamEntity taskitem = new TaskItemParamEntity();
				taskitem.DataIndex = position;
				taskitem.DataTotal = list.size();
				taskitem.TaskDataItem = rowdata;
				taskitem.TaskStatus = TaskStatusEnum.Todo.getValue();
				taskitem.DataList = (List<TodoEntity>) list;
				//Json实例化对象
				String jvalue = BaseGsonEntity.ToJson(taskitem);
				//传递参数
				Bundle bundle = new Bundle();
			    bundle.putString(PariKeys.TaskDataListKey, jvalue);
			    Intent intent = new Intent();
			    intent.setClass(TodoList.this, OaTaskDetail.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// Zoom transition into the detail screen; any failure while building or starting
				// it is only logged.
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}catch(Exception ex){
				LogUnit.getInstance().logexception(ex);
			}
		}

		/**
		 * 长按数据项
		 */
		@Override
		protected void setOnItemLongClick(View view, List<?> list, int position) {
			
		}
		
		/**
		 * 加载更多完成
		 */
		@Override
		protected void loadMoreComplete() {
			
		}

		/**
		 * 点击筛选，再次激活接口数据
		 */
		@Override
		protected void setOnClickScreenRequestData(Boolean isshowsearch) {
			// Hands the screening click to the base handler for this list, which leads back to
			// loadDataByClickScreen.
			clickScreenRequestDataHandler(todolistview, isshowsearch);
		}
		
	};
	
	/**
	 * Caches the six text views of one row so recycled rows skip the view lookups.
	 */
	public class TodoViewHodler{
		//待办布局子项
		public TextView Subject = null;
		public TextView NodeName = null;
		public TextView TemplateName = null;
		public TextView CreatedDate = null;
		public TextView urgenttv = null;
		public TextView importanttv = null;
	}
	

	@Override
	protected void onRunningForeground(){
		// Runs the app-wide handling for returning to the foreground with the shared application
		// object.
		PublicObject.runningForegroundDealwith(currapp);
	}
	
}
