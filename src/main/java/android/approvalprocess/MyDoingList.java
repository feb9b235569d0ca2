/*
 * Shows the signed-in user's "my doing" tasks as a paged pull-down list, fetched through the base
 * activity's httpRequestData and rendered in RequestDataComplete. Every trigger (list load,
 * load-more and refresh, order choice, search, template screening, clearing, and reload from task
 * detail) sets currpageindex and notifyType and then calls requestMyDoingList. That method builds
 * the request from the shared filter state ordertype, keytext and selTemplateItem. The result
 * callbacks are registered through static setters on OrderPanel, SearchMain, WorkflowTemplate and
 * OaTaskDetail, and the order, search and screening ones act only when given
 * TaskStatusEnum.MyDoing.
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

public class MyDoingList extends BaseForActivity<TodoRequestEntity>
{
    public MyDoingList()
    {

    }

    private ImageButton btnhome = null;
    private MAApplication currapp = null;
    private Bundle currbundle = null;
    /**
     * Sort choice sent as OrderType on every request; it starts at the default order, is also
     * handed to OrderPanel as OrderId, and is changed only by orderitemdealwith.
     */
    private int ordertype = OrderTypeEnum.Default.getValue();
    private LoadWait loadmsg = null;
    private LinearLayout btnorderll = null;
    private TextView ordernametv = null;
    private TextView dissearchresulttv = null;
    private ImageView clearsearchiv = null;
    private TextView screeningtv = null;
    /**
     * Starts as an empty entity rather than null, so requestMyDoingList and searchResult can read
     * TemplateId without a null check; clearing replaces it with a fresh empty one.
     */
    private WFItemEntity selTemplateItem = new WFItemEntity();
    /**
     * Keyword sent as KeyText; set only by the search callback and reset to empty by the clear
     * icon.
     */
    private String keytext = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.mydoinglist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCurrActivity(this);
        // init must run before the list is instanced because it assigns currapp and loadmsg, which
        // the request path and the callbacks dereference.
        init();
        mydoinglistview.instanceList(this);
    }

    private void init()
    {
        super.baseInit();
        currapp = ((MAApplication) this.getApplication());
        btnhome = (ImageButton) findViewById(R.id.btnhome);
        btnhome.setOnClickListener(clickevent);
        btnorderll = (LinearLayout)findViewById(R.id.btnorderll);
        btnorderll.setOnClickListener(clickevent);
        ordernametv = (TextView)findViewById(R.id.ordernametv);
        clearsearchiv = (ImageView)findViewById(R.id.clearsearchiv);
        clearsearchiv.setOnClickListener(clickevent);
        dissearchresulttv = (TextView)findViewById(R.id.dissearchresulttv);
        dissearchresulttv.setOnClickListener(clickevent);
        dissearchresulttv.addTextChangedListener(searchtextchangelisening);
        screeningtv = (TextView)findViewById(R.id.screeningtv);
        screeningtv.setOnClickListener(clickevent);
        loadmsg = new LoadWait(this,getString(R.string.loading));
        // Lets the task detail screen ask this list to reload from page 1 with the current
        // filters.
        OaTaskDetail.setOnReLoadmydoingList(reloadmydoing);
    }

    private TextWatcher searchtextchangelisening = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on programmatic setText as well, so clearing the text through the clear icon
            // also hides the icon again.
            if(ObjectJudge.isNullOrEmpty(dissearchresulttv.getText().toString()))
            {
                clearsearchiv.setVisibility(View.GONE);
            }
            else
            {
                clearsearchiv.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener clickevent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int rid = view.getId();
            Intent intent;
            switch (rid)
            {
                case R.id.btnhome:
                    intent = new Intent();
                    intent.setClass(MyDoingList.this, MainMenuPlusActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btnorderll:
                    intent = new Intent();
                    intent.setClass(MyDoingList.this, OrderPanel.class);
                    OrderParamEntity ope = new OrderParamEntity();
                    ope.OrderId = ordertype;
                    ope.TSEnum = TaskStatusEnum.MyDoing;
                    String json = BaseGsonEntity.ToJson(ope);
                    intent.putExtra(PariKeys.OrderParamKey,json);
                    // The order panel is built as a view from the intent and shown as a dropdown
                    // anchored on the tapped button instead of being started as a separate screen.
                    View mydoingview = getViewByIntent(intent,currbundle);
                    showAsDropDownPanel(mydoingview,view,0,0);
                    // A chosen order comes back through orderitemdealwith, which also dismisses
                    // this popup.
                    OrderPanel.setOnItemClick(orderitemdealwith);
                    break;
                case R.id.clearsearchiv:
                    // Clearing drops both the keyword and the template filter but keeps ordertype,
                    // and sets isFirstLoad so the full loading view appears again for this
                    // request.
                    dissearchresulttv.setText("");
                    keytext = "";
                    selTemplateItem = new WFItemEntity();
                    isFirstLoad = true;
                    currpageindex = 1;
                    notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                    requestMyDoingList();
                    break;
                case R.id.dissearchresulttv:
                    intent = new Intent();
                    SearchEntity sratesp = new SearchEntity();
                    sratesp.TaskStatus = TaskStatusEnum.MyDoing;
                    String sratespstring = BaseGsonEntity.ToJson(sratesp);
                    intent.putExtra(PariKeys.SearchParamKey,sratespstring);
                    intent.setClass(MyDoingList.this, SearchMain.class);
                    // The callback is registered before the search screen starts so that it can
                    // report the keyword back here.
                    SearchMain.setSearchResult(searchresult);
                    startActivity(intent);
                    break;
                case R.id.screeningtv:
                    intent = new Intent();
                    ScreeningEntity se = new ScreeningEntity();
                    se.TaskStatus = TaskStatusEnum.MyDoing;
                    String jsonstring = BaseGsonEntity.ToJson(se);
                    intent.putExtra(PariKeys.ScreeningParamKey, jsonstring);
                    intent.setClass(MyDoingList.this, ScreeningTypeList.class);
                    // The screening screen opened here is ScreeningTypeList, but the chosen
                    // template arrives through WorkflowTemplate's submit callback.
                    WorkflowTemplate.setOnSubmitData(wftsubmitcallback);
                    startActivity(intent);
                    break;
            }
        }
    };

    private SearchMain.ISearchResult searchresult = new SearchMain.ISearchResult() {
        @Override
        public void searchResult(TaskStatusEnum tse, String searchkey) {
            if(tse == TaskStatusEnum.MyDoing)
            {
                // With no template selected the field shows only the keyword; otherwise the
                // keyword and the template name are both formatted into the display text.
                if(ObjectJudge.isNullOrEmpty(selTemplateItem.TemplateId))
                {
                    dissearchresulttv.setText(searchkey);
                }
                else //把模板与searchkey一起显示出来。
                {
                    String MenuContentTips = getString(R.string.searchwithtemplatebywdkey);

                    dissearchresulttv.setText(String.format(MenuContentTips,selTemplateItem.TemplateName,searchkey));
                }
                // The keyword search keeps any selected template, so both filters go into the
                // request together.
                keytext = searchkey;
                currpageindex = 1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                requestMyDoingList();
                // The wait dialog is dismissed in RequestDataComplete's finally block or in
                // RequestDataError.
                loadmsg.show();
            }
        }
    };

    private WorkflowTemplate.ISubmitData wftsubmitcallback = new WorkflowTemplate.ISubmitData() {
        @Override
        public void submitData(WFItemEntity wfi, ScreeningEntity sentity) {
            // Choosing a template keeps the current keyword in keytext, though the field now shows
            // only the template name.
            if(sentity.TaskStatus == TaskStatusEnum.MyDoing)
            {
                String templatenametitle = getString(R.string.searchwithtemplate);
                dissearchresulttv.setText(String.format(templatenametitle,wfi.TemplateName));
                selTemplateItem = wfi;
                currpageindex = 1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                requestMyDoingList();
                loadmsg.show();
            }
        }
    };

    /**
     * Binds the pull-down list with id mydoingpdvlist; loadData and refreshList restart at page 1,
     * while loadMore asks for the next page.
     */
    private BaseListView mydoinglistview = new BaseListView(R.id.mydoingpdvlist) {
        @Override
        protected void loadData() {
            currpageindex = 1;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
            requestMyDoingList();
        }

        @Override
        protected void loadMore() {
            // The page advances before the request; for example, with pages 1 to 3 loaded, this
            // asks for page 4 and the result is appended under LOAD_MORE.
            currpageindex += 1;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_MORE;
            requestMyDoingList();
        }

        @Override
        protected void refreshList() {
            currpageindex = 1;
            notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
            requestMyDoingList();
        }

        @Override
        protected void loadMoreComplete() {

        }

        @Override
        protected void setOnClickScreenRequestData(Boolean isfirstplace) {
            // Delegates to the base activity handler, which ends in loadDataByClickScreen.
            clickScreenRequestDataHandler(mydoinglistview,isfirstplace);
        }

        @Override
        protected void setOnItemClick(View view, List<?> list, int i) {
            try
            {
                TodoEntity item = (TodoEntity) list.get(i);
                TaskItemParamEntity taskparam = new TaskItemParamEntity();
                // The detail screen gets the whole loaded list plus position and size; tapping the
                // third of 20 items gives DataIndex 2 and DataTotal 20.
                taskparam.DataIndex = i;
                taskparam.DataTotal = list.size();
                taskparam.TaskDataItem = item;
                taskparam.TaskStatus = TaskStatusEnum.MyDoing.getValue();
                taskparam.DataList = (List<TodoEntity>) list;
                String json = BaseGsonEntity.ToJson(taskparam);
                Bundle bundle = new Bundle();
                bundle.putString(PariKeys.TaskDataListKey, json);
                Intent intent = new Intent();
                intent.setClass(MyDoingList.this, OaTaskDetail.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
            }
            catch (Exception e)
            {
                LogUnit.getInstance().logexception(e);
            }
        }

        @Override
        protected void setOnItemLongClick(View view, List<?> list, int i) {

        }

        @Override
        protected View getItemView(int i, View view, ViewGroup viewGroup, List<?> list) {
            View retval = null;
            // An empty or null list yields a null row view.
            if(!ObjectJudge.isNullOrEmpty(list))
            {
                retval = view;
                TodoEntity item = (TodoEntity) list.get(i);
                if (item != null)
                {
                    TodoViewHodler tvh = null;
                    // A fresh row inflates the layout and caches its four text views in a holder
                    // tag; a recycled row reuses that tag and skips findViewById.
                    if (view == null)
                    {
                        tvh = new TodoViewHodler();
                        retval = GlobalUtils.getLayoutByResId(MyDoingList.this,R.layout.mydoinglistitem);
                        tvh.Subject = (TextView) retval.findViewById(R.id.Subject);
                        tvh.NodeName = (TextView)retval.findViewById(R.id.NodeName);
                        tvh.TemplateName = (TextView) retval.findViewById(R.id.TemplateName);
                        tvh.CreatedDate = (TextView)retval.findViewById(R.id.CreatedDate);
                        retval.setTag(tvh);
                    }
                    else
                    {
                        retval = view;
                        tvh = (TodoViewHodler) retval.getTag();
                    }
                    tvh.Subject.setText(item.Subject);
                    tvh.NodeName.setText(item.NodeName);
                    tvh.TemplateName.setText(item.TemplateName);
                    tvh.CreatedDate.setText(item.CreatedDate);
                }
            }
            return retval;
        }

        @Override
        protected void afterTheInitialList() {
            listItems.setDivider(getResources().getDrawable(R.drawable.line_one));
            listItems.setDividerHeight(2);
            PrimaryKeyField = "TodoID";
        }
    };

    /**
     * Called by the base activity's screen-option click handler to reload from page 1.
     */
    @Override
    protected void loadDataByClickScreen() {
        currpageindex = 1;
        notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
        requestMyDoingList();
    }

    @Override
    protected void RequestDataComplete(String response, String action, TodoRequestEntity param) {
        try
        {
            // The response is parsed first; a parse failure is caught below and only logged, while
            // the finally block still dismisses the wait dialog.
            TodoResponseEntity mdl = BaseGsonEntity.FromJson(response,TodoResponseEntity.class);
            if(mdl.Success)
            {
                // On the first page an empty result shows the screen options instead of the list
                if(isFirstLoad || currpageindex == 1)
                {
                    if(ObjectJudge.isNullOrEmpty(mdl.Todos))
                    {
                        showScreenOptorContainer(mydoinglistview.currPullDownView);
                        return;
                    }
                    // isFirstLoad is cleared only once a first page with data arrives, so the full
                    // loading view keeps showing for requests until then.
                    if(isFirstLoad)
                    {
                        isFirstLoad = false;
                    }
                }
                showDataListView(mydoinglistview.currPullDownView);
                // notifyType decides how the base list applies the data, for example LOAD_DATA for
                // page 1 and LOAD_MORE for appended pages.
                mydoinglistview.bindDataList(mdl.Todos,notifyType);
            }
            else
            {
                // A server-side failure shows its ErrorMessage briefly and swaps the list for the
                // screen options.
                MsgTip.msgTipByShort(this,mdl.ErrorMessage);
                showScreenOptorContainer(mydoinglistview.currPullDownView);
            }
        }
        catch (Exception e)
        {
            LogUnit.getInstance().logexception(e);
        }
        finally
        {
            loadmsg.dismiss();
        }
    }

    @Override
    protected void RequestDataBegin(String s, TodoRequestEntity todoRequestEntity) {

    }

    @Override
    protected void RequestDataError(String s, String s1, TodoRequestEntity todoRequestEntity) {
        // Transport errors show the screen options and close the wait dialog, leaving
        // currpageindex as it was set before the request.
        showScreenOptorContainer(mydoinglistview.currPullDownView);
        loadmsg.dismiss();
    }

    private OrderPanel.IsetOnItemClick orderitemdealwith = new OrderPanel.IsetOnItemClick() {
        @Override
        public void onItemClick(OrderEntity orderitem,TaskStatusEnum tse) {
            if(tse == TaskStatusEnum.MyDoing)//表示模块落在此页面。
            {
                // Only the order changes; keytext and the selected template stay in effect for the
                // new page 1.
                ordertype = orderitem.OrderID;
                currpageindex = 1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                ordernametv.setText(orderitem.OrderName);
                requestMyDoingList();
                loadmsg.show();
                popupWindow.dismiss();
            }
        }
    };

    private OaTaskDetail.IReLoadmydoingList reloadmydoing = new OaTaskDetail.IReLoadmydoingList() {
        @Override
        public void reloadMyDoingList() {
            // Reloads page 1 with the current order and filters, without showing the wait dialog.
            currpageindex = 1;
            notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
            requestMyDoingList();
        }
    };

    private void requestMyDoingList()
    {
        // The full-area loading layout is used only until the first data arrives; later requests
        // rely on the wait dialog or the pull-down indicator.
        if(isFirstLoad)
        {
            showLoadingView(mydoinglistview.currPullDownView,R.layout.loadingforview_one);
        }
        TodoRequestEntity mydoingreq = new TodoRequestEntity();
        // Requires the application's login entity and current user to be set before any request.
        mydoingreq.UserID = currapp.LoginEntity.CurrentUser.UserID;
        mydoingreq.TaskStatus = TaskStatusEnum.MyDoing.getValue();
        mydoingreq.Page = currpageindex;
        mydoingreq.OrderType = ordertype;
        mydoingreq.KeyText = keytext;
        // Comes from the empty entity when no template is chosen, so no template id is set.
        mydoingreq.WorkflowTemplateId = selTemplateItem.TemplateId;
        String json = BaseGsonEntity.ToJson(mydoingreq);
        httpRequestData(RequestEnum.TodoList.getValue(),json,null);
    }

    /**
     * Row holder stored as the list item's view tag for reuse.
     */
    public class TodoViewHodler
    {
        public TextView
                Subject = null,
                NodeName = null,
                TemplateName = null,
                CreatedDate = null;
    }

    @Override
    protected void onRunningForeground() {
        // Foreground handling is delegated to PublicObject with the application instance.
        PublicObject.runningForegroundDealwith(currapp);
    }

}
