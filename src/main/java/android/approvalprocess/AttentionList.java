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

public class AttentionList extends BaseForActivity<TodoRequestEntity> {

    private ImageButton btnhome = null;
    private MAApplication currapp = null;
    private Bundle currbundle = null;
    /**
     * Starts at the default order and is replaced by the OrderID chosen in the sort panel; it is
     * sent as OrderType on every request.
     */
    private int ordertype = OrderTypeEnum.Default.getValue();
    private LoadWait loadmsg = null;
    private LinearLayout btnorderll = null;
    private TextView ordernametv = null;
    private TextView dissearchresulttv = null;
    private ImageView clearsearchiv = null;
    private TextView screeningtv = null;
    /**
     * Never null: it is replaced by a new empty entity when the filter is cleared, so
     * requestAttentiondoList and searchResult can read its TemplateId without a null check.
     */
    private WFItemEntity selTemplateItem = new WFItemEntity();
    //关键字段
    private String keytext = "";

    /**
     * One listener serves five views and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickevent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnhome:
                    Intent intent = new Intent();
                    intent.setClass(AttentionList.this, MainMenuPlusActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btnorderll:
                    intent = new Intent();
                    intent.setClass(AttentionList.this, OrderPanel.class);
                    OrderParamEntity orderparam = new OrderParamEntity();
                    orderparam.OrderId = ordertype;
                    orderparam.TSEnum = TaskStatusEnum.Attention;
                    String paramvalue = BaseGsonEntity.ToJson(orderparam);
                    intent.putExtra(PariKeys.OrderParamKey, paramvalue);
                    // The panel view is built from the intent and shown below the clicked view;
                    // orderitemdealwith later dismisses popupWindow once an Attention order is
                    // chosen.
                    View mPopView = getViewByIntent(intent, currbundle);
                    showAsDropDownPanel(mPopView, v, 0, 0);
                    OrderPanel.setOnItemClick(orderitemdealwith);
                    break;
                case R.id.clearsearchiv:
                    dissearchresulttv.setText("");
                    keytext = "";
                    // All three filter fields are reset before reloading, so the next request
                    // carries no key text and no template id.
                    selTemplateItem = new WFItemEntity();
                    //加载数据
                    isFirstLoad = true;
                    currpageindex = 1;
                    notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                    requestAttentiondoList();
                    break;
                case R.id.dissearchresulttv:
                    intent = new Intent();
                    SearchEntity searchentity = new SearchEntity();
                    searchentity.TaskStatus = TaskStatusEnum.Attention;
                    paramvalue = BaseGsonEntity.ToJson(searchentity);
                    intent.putExtra(PariKeys.SearchParamKey, paramvalue);
                    intent.setClass(AttentionList.this, SearchMain.class);
                    // The result callback is registered before the search screen starts, so the
                    // chosen key comes back through searchresult.
                    SearchMain.setSearchResult(searchresult);
                    startActivity(intent);
                    break;
                case R.id.screeningtv:
                    intent = new Intent();
                    ScreeningEntity scentity = new ScreeningEntity();
                    scentity.TaskStatus = TaskStatusEnum.Attention;
                    paramvalue = BaseGsonEntity.ToJson(scentity);
                    intent.putExtra(PariKeys.ScreeningParamKey, paramvalue);
                    intent.setClass(AttentionList.this, ScreeningTypeList.class);
                    // The callback is registered on WorkflowTemplate although ScreeningTypeList is
                    // the screen started; submitData filters by the TaskStatus carried in the
                    // ScreeningEntity.
                    WorkflowTemplate.setOnSubmitData(wftsubmitcallback);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ignores any status other than Attention. With no template selected the label shows only the
     * key; otherwise the label is formatted with the template name and the key, and the selected
     * template stays in the request.
     */
    private SearchMain.ISearchResult searchresult = new SearchMain.ISearchResult() {
        @Override
        public void searchResult(TaskStatusEnum taskstatus,String key) {
            if(taskstatus==TaskStatusEnum.Attention){
                if(ObjectJudge.isNullOrEmpty(selTemplateItem.TemplateId))
                {
                    dissearchresulttv.setText(key);
                }else{
                    String searchstr=getString(R.string.searchwithtemplatebywdkey);
                    dissearchresulttv.setText(String.format(searchstr, selTemplateItem.TemplateName,key));
                }
                keytext = key;
                currpageindex = 1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                requestAttentiondoList();
                // The wait dialog is closed in RequestDataComplete's finally block or in
                // RequestDataError.
                loadmsg.show();
            }
        }
    };

    /**
     * Stores the chosen template and reloads from page 1.
     */
    private WorkflowTemplate.ISubmitData wftsubmitcallback = new WorkflowTemplate.ISubmitData() {
        @Override
        public void submitData(WFItemEntity wfi, ScreeningEntity screeningEntity) {
            if (screeningEntity.TaskStatus == TaskStatusEnum.Attention) {
                String searchstr = getString(R.string.searchwithtemplate);
                dissearchresulttv.setText(String.format(searchstr, wfi.TemplateName));
                // keytext is not cleared here, so an earlier search key still goes into the
                // request while the label shows only the template name.
                selTemplateItem = wfi;
                currpageindex = 1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                requestAttentiondoList();
                loadmsg.show();
            }
        }
    };

    /**
     * Called from the task detail screen; it reloads page 1 without showing the wait dialog.
     */
    private OaTaskDetail.IReLoadAttentiondoList reloadattentionlist=new OaTaskDetail.IReLoadAttentiondoList() {
        @Override
        public void reloadAttentiondoList() {
            currpageindex = 1;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
            requestAttentiondoList();
        }
    };

    // 下拉刷新列表
    private BaseListView attentionlistview = new BaseListView(R.id.attentionpdvlist) {

        @Override
        protected void setOnItemClick(View view, List<?> datalist, int postion) {
            try {
                TodoEntity dataitem = (TodoEntity) datalist.get(postion);
                TaskItemParamEntity pe =new TaskItemParamEntity();
                pe.DataIndex=postion;
                pe.DataTotal=datalist.size();
                pe.TaskDataItem=dataitem;
                pe.TaskStatus=TaskStatusEnum.Attention.getValue();
                // The whole loaded list is serialized into the bundle so the detail screen gets
                // the tapped position with the total; tapping the third of 20 items gives
                // DataIndex 2 and DataTotal 20.
                pe.DataList=(List<TodoEntity>)datalist;
                String value=BaseGsonEntity.ToJson(pe);
                Bundle bundle = new Bundle();
                bundle.putString(PariKeys.TaskDataListKey, value);
                Intent intent = new Intent();
                intent.setClass(AttentionList.this, OaTaskDetail.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            } catch (Exception e) {
                // Any failure while building or starting the intent is only logged, and no screen
                // opens.
                LogUnit.getInstance().logexception(e);
            }
        }

        // 点击筛选数据重新请求数据
        @Override
        protected void setOnClickScreenRequestData(Boolean isshowview) {
            // Delegates to the base activity, which may in turn call loadDataByClickScreen.
            clickScreenRequestDataHandler(attentionlistview, isshowview);
        }

        @Override
        protected void afterTheInitialList() {
            listItems.setDivider(getResources().getDrawable(R.drawable.line_one));
            listItems.setDividerHeight(2);
            PrimaryKeyField = "TodoID";
        }

        @Override
        protected void setOnItemLongClick(View view, List<?> datalist, int postion) {

        }

        @Override
        protected void loadMore() {
            // Asks for the next page; after page 1, this requests page 2 with LOAD_MORE so
            // bindDataList is told the rows are a further page.
            currpageindex = currpageindex + 1;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_MORE;
            requestAttentiondoList();
        }

        @Override
        protected void loadData() {
            currpageindex = 1;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
            requestAttentiondoList();
        }

        @Override
        protected void loadMoreComplete() {

        }

        @Override
        protected void refreshList() {
            currpageindex = 1;
            // Same page reset as loadData, but the REFRESH_LIST type is passed on to bindDataList.
            notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
            requestAttentiondoList();
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, List<?> datalist) {
            // An empty or null list yields no row view.
            if (ObjectJudge.isNullOrEmpty(datalist)) {
                return null;
            }
            TodoEntity dataItem = (TodoEntity) datalist.get(position);
            if (dataItem == null) {
                // A null item returns the recycled view unchanged, which is null when nothing was
                // recycled.
                return convertView;
            }
            TodoViewHodler drh = null;
            View moreview = null;
            // View holder pattern: a new row is inflated once and tagged with its holder, and
            // recycled rows reuse the tagged holder instead of searching for their views again.
            if (convertView == null) {
                drh = new TodoViewHodler();
                moreview = GlobalUtils.getLayoutByResId(AttentionList.this, R.layout.attentionlistitem);
                drh.Subject = (TextView) moreview.findViewById(R.id.Subject);
                drh.NodeName = (TextView) moreview.findViewById(R.id.NodeName);
                drh.TemplateName = (TextView) moreview.findViewById(R.id.TemplateName);
                drh.CreatedDate = (TextView) moreview.findViewById(R.id.CreatedDate);
                moreview.setTag(drh);
            } else {
                drh = (TodoViewHodler) convertView.getTag();
                moreview = convertView;
            }
            drh.Subject.setText(dataItem.Subject);
            drh.NodeName.setText(dataItem.NodeName);
            drh.TemplateName.setText(dataItem.TemplateName);
            drh.CreatedDate.setText(dataItem.CreatedDate);

            return moreview;
        }
    };

    private OrderPanel.IsetOnItemClick orderitemdealwith = new OrderPanel.IsetOnItemClick() {

        @Override
        public void onItemClick(OrderEntity item, TaskStatusEnum selorderts) {

            // 排序ID
            if (selorderts == TaskStatusEnum.Attention) {
                // The new order id is sent as OrderType from the next request on, starting again
                // at page 1.
                ordertype = item.OrderID;
                // 显示排序名称
                ordernametv.setText(item.OrderName);
                // 排序
                currpageindex = 1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                requestAttentiondoList();
                loadmsg.show();
                popupWindow.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the base class's activity tracking before the views are
        // bound.
        addCurrActivity(this);
        init();
        // Runs after init, so the listeners, loadmsg and the reload callback already exist when
        // the list is set up.
        attentionlistview.instanceList(this);
    }

    private void init() {
        baseInit();
        currapp = (MAApplication) getApplication();
        btnhome = (ImageButton) findViewById(R.id.btnhome);
        btnhome.setOnClickListener(clickevent);
        btnorderll = (LinearLayout) findViewById(R.id.btnorderll);
        btnorderll.setOnClickListener(clickevent);
        ordernametv = (TextView) findViewById(R.id.ordernametv);
        //清理搜索数据按钮
        clearsearchiv = (ImageView) findViewById(R.id.clearsearchiv);
        clearsearchiv.setOnClickListener(clickevent);
        dissearchresulttv = (TextView) findViewById(R.id.dissearchresulttv);
        dissearchresulttv.setOnClickListener(clickevent);
        // Shows or hides the clear icon whenever the filter label changes.
        dissearchresulttv.addTextChangedListener(searchtextchangelisening);
        screeningtv = (TextView) findViewById(R.id.screeningtv);
        screeningtv.setOnClickListener(clickevent);
        //加载提示框
        loadmsg =new LoadWait(this,getString(R.string.loading));
        //重新请求待阅审批列表数据
        OaTaskDetail.setOnReLoadAttentiondoList(reloadattentionlist);
    }

    @Override
    protected void loadDataByClickScreen() {
        currpageindex = 1;
        notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
        requestAttentiondoList();
    }

    @Override
    protected void RequestDataComplete(String jsonstring, String actionName, TodoRequestEntity requestentity) {
        try {
            TodoResponseEntity data = BaseGsonEntity.FromJson(jsonstring, TodoResponseEntity.class);
            if (data.Success) {
                if (!isFirstLoad && currpageindex != 1 || !ObjectJudge.isNullOrEmpty(data.Todos)) {
                    if (isFirstLoad) {
                        // Cleared only once data is shown, so an empty first result keeps the
                        // loading view for the next request.
                        isFirstLoad = false;
                    }
                    // 显示列表数据
                    showDataListView(attentionlistview.currPullDownView);
                    // 绑定列表数据
                    attentionlistview.bindDataList(data.Todos, notifyType);
                } else {
                    //显示筛选操作条件
                    showScreenOptorContainer(attentionlistview.currPullDownView);
                }
            } else {
                // 返回失败，使用短时Toast提示错误
                MsgTip.msgTipByShort(AttentionList.this, data.ErrorMessage);
                //显示筛选操作条件
                showScreenOptorContainer(attentionlistview.currPullDownView);
            }
        } catch (Exception e) {
            // Parse or bind failures are only logged; the list is left as it was.
            LogUnit.getInstance().logexception(e);
        } finally {
            // Runs on success, on failure and on exception, so every show of the wait dialog is
            // matched here or in RequestDataError.
            loadmsg.dismiss();
        }
    }

    @Override
    protected void RequestDataError(String jsonstring, String actionName, TodoRequestEntity requestentity) {
        // On a transport error the screening panel replaces the list, and the wait dialog is
        // closed.
        showScreenOptorContainer(attentionlistview.currPullDownView);
        loadmsg.dismiss();
    }

    //请求待阅数据
    private void requestAttentiondoList() {
        // The full-view loading layout appears only on a first load; later requests rely on the
        // pull-down view or the wait dialog.
        if (isFirstLoad) {
            showLoadingView(attentionlistview.currPullDownView, R.layout.loadingforview_one);
        }
        TodoRequestEntity dorequest = new TodoRequestEntity();
        // Reads the current user from the application's login state, so a user must be logged in
        // before any request.
        dorequest.UserID = currapp.LoginEntity.CurrentUser.UserID;
        dorequest.TaskStatus = TaskStatusEnum.Attention.getValue();
        dorequest.Page = currpageindex;
        dorequest.OrderType = ordertype;
        dorequest.KeyText = keytext;
        dorequest.WorkflowTemplateId = selTemplateItem.TemplateId;
        String jsonstring = BaseGsonEntity.ToJson(dorequest);
        httpRequestData(RequestEnum.TodoList.getValue(), jsonstring, null);
    }

    /**
     * Holds one row's four text views so that recycled rows skip findViewById.
     */
    public class TodoViewHodler {
        public TextView Subject = null;
        public TextView NodeName = null;
        public TextView TemplateName = null;
        public TextView CreatedDate = null;
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout the base activity inflates for this screen.
        return R.layout.attentionlist;
    }

    private TextWatcher searchtextchangelisening = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the label itself rather than the Editable argument, so the clear icon follows
            // the label's full text.
            String searchtext = dissearchresulttv.getText().toString();
            if (ObjectJudge.isNullOrEmpty(searchtext)) {
                clearsearchiv.setVisibility(View.GONE);
            } else {
                clearsearchiv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void RequestDataBegin(String actionname, TodoRequestEntity paramobjet) {

    }

    @Override
    protected void onRunningForeground() {
        // Hands the application object to the shared foreground handler when the app returns to
        // the foreground.
        PublicObject.runningForegroundDealwith(currapp);
    }
}
