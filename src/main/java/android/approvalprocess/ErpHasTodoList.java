/*
 * Shows the signed-in user's completed ERP/OA approval items in a list and opens the detail screen
 * for a tapped item. The date range and row cap come from the "begintime", "enditime" and
 * "shownum" extras of the starting intent; blank values fall back to today and 20. Every list
 * load, refresh or load-more goes through requestTodoList, which sends one request through
 * httpRequestData. The base activity then calls RequestDataComplete or RequestDataError, which
 * either binds the rows using the stored notifyType or shows the empty/retry container, and closes
 * the wait dialog.
 */
package android.approvalprocess;

import android.annotation.SuppressLint;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.ErpOldTaskListRequest;
import android.approvalprocess.entities.ErpTaskListItem;
import android.approvalprocess.entities.ErpTaskListRequest;
import android.approvalprocess.entities.ErpTaskListResponse;
import android.approvalprocess.entities.ErpTaskParamEntity;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.ui.activityui.erp.ErpTodoDetailActivity;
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
import android.slcore.entitys.PullDownEntity;
import android.slcore.enums.PullDownViewNotifyAdapterEnum;
import android.slcore.listview.BaseListView;
import android.slcore.msgbox.MsgTip;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @类主要功能描述: erp/oa已办单据列表
 */
public class ErpHasTodoList extends BaseForActivity<ErpTaskListRequest>
{
    /**
     * Read by requestTodoList for the account code, so it must be set by init before any load
     * starts.
     */
    private MAApplication currapp = null;
    /**
     * Wait dialog built in init and dismissed after every completed or failed request.
     */
    private LoadWait loadmsg = null;
    /**
     * Raw extra values: null or empty means "use today" for the dates and "20" for the count when
     * the request is built.
     */
    private String BeginTime;
    private String EndTime;
    private String ShowNum;
    // 初始化视图
    private void init()
    {
        baseInit();
        currapp = (MAApplication) getApplication();
        Intent intent = getIntent();
        // The key "enditime" is spelled this way on purpose to match the extra that
        // ErpHasTodoSearch returns; renaming one side alone silently drops the end date.
        BeginTime = intent.getStringExtra("begintime");
        EndTime = intent.getStringExtra("enditime");
        ShowNum = intent.getStringExtra("shownum");
        loadmsg = new LoadWait(ErpHasTodoList.this,
            getString(R.string.loading));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The list is configured only after init, because its loads call requestTodoList, which
        // reads currapp and the extras.
        super.onCreate(savedInstanceState);
        addCurrActivity(this);
        tvTitle.setText(R.string.OASearch);
        init();
        PullDownEntity pdl = new PullDownEntity();
        // Header and footer are both disabled, so pull-to-refresh and load-more views are not
        // offered on this screen.
        pdl.isDisableHeaderView = true;
        pdl.isDisableFooterView = true;
        todolistview.configEntity = pdl;
        todolistview.instanceList(this);

    }
    // 待办listview(利用BaseListView实现)
    private BaseListView todolistview =
        new BaseListView(R.id.todopdvlist)
        {
            @Override
            protected View getItemView(int position, View convertView,
                ViewGroup parent, List<?> dataList)
            {
                // With an empty list, null is returned instead of a row view.
                if (!ObjectJudge.isNullOrEmpty(dataList))
                {
                    ErpTaskListItem currItem =
                        (ErpTaskListItem) dataList.get(position);
                    if (currItem != null)
                    {
                        TodoViewHodler hodler = null;
                        // A recycled row already carries its holder in the tag, so findViewById
                        // runs only when a row is first inflated.
                        if (convertView == null)
                        {
                            hodler = new TodoViewHodler();
                            convertView =
                                GlobalUtils.getLayoutByResId(
                                    ErpHasTodoList.this, R.layout.erplistitem);
                            hodler.IconView = (ImageView) convertView.findViewById(R.id.listitemiconiv);
                            hodler.Number = (TextView) convertView.findViewById(R.id.Number);
                            hodler.Company = (TextView) convertView.findViewById(R.id.Company);
                            hodler.Template = (TextView) convertView.findViewById(R.id.Template);
                            hodler.CreataDate = (TextView) convertView.findViewById(R.id.CreataDate);
                            hodler.User = (TextView) convertView.findViewById(R.id.tvUser);
                            convertView.setTag(hodler);
                        }
                        else {
                            hodler = (TodoViewHodler) convertView.getTag();
                        }
                        hodler.Number.setText(currItem.Number);
                        hodler.Company.setText(currItem.Company);
                        hodler.Template.setText(currItem.Template);
                        hodler.CreataDate.setText(currItem.CreataDate);
                        hodler.User.setText(currItem.User);
                        // Every row gets the same normal to-do icon, whatever the item holds.
                        hodler.IconView.setBackgroundResource(R.drawable.todoicon_normal);
                    }
                    return convertView;
                }
                return null;
            }

            @Override
            protected void afterTheInitialList()
            {
                listItems.setDivider(ErpHasTodoList.this.getResources().getDrawable(
                    R.drawable.line_one));
                listItems.setDividerHeight(2);
                PrimaryKeyField = "TodoID";

            }

            @Override
            protected void setOnItemClick(View view, List<?> dataList,
                int position)
            {
                try
                {
                    ErpTaskListItem currObj =
                        (ErpTaskListItem) dataList.get(position);
                    // Packs the tapped item, its position, the total count, the whole current list
                    // and the Hasdo status into one JSON string. The detail screen can then page
                    // through neighbouring items without a new request.
                    ErpTaskParamEntity tpe = new ErpTaskParamEntity();
                    tpe.DataIndex = position;
                    tpe.DataTotal = dataList.size();
                    tpe.TaskDataItem = currObj;
                    tpe.TaskStatus = TaskStatusEnum.Hasdo.getValue();
                    tpe.DataList = (List<ErpTaskListItem>) dataList;
                    String param = BaseGsonEntity.ToJson(tpe);
                    Bundle bundle = new Bundle();
                    bundle.putString(PariKeys.TaskDataListKey, param);
                    Intent intent = new Intent();
                    intent.setClass(ErpHasTodoList.this,
                        ErpTodoDetailActivity.class);
                    intent.putExtras(bundle);
                    ErpHasTodoList.this.startActivity(intent);
                    // 跳转动画
                    ErpHasTodoList.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                catch (Exception ex)
                {
                    LogUnit.getInstance().logexception(ex);
                }

            }

            @Override
            protected void setOnItemLongClick(View view, List<?> dataList,
                int position)
            {

            }

            @Override
            protected void loadMoreComplete()
            {

            }

            @Override
            protected void setOnClickScreenRequestData(Boolean isOperatonViewData)
            {
                // Hands a tap on the empty/retry area to the base activity's handler, which can
                // lead to loadDataByClickScreen.
                clickScreenRequestDataHandler(todolistview, isOperatonViewData);
            }

            @Override
            protected void refreshList() {
                // Refresh and initial load both reset to page 1; loadMore bumps the page. Each
                // stores notifyType so bindDataList later knows whether to replace or append rows.
                currpageindex = 1;
                notifyType = PullDownViewNotifyAdapterEnum.REFRESH_LIST;
                requestTodoList();
            }

            @Override
            protected void loadMore() {
                currpageindex += 1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_MORE;
                requestTodoList();
            }

            @Override
            protected void loadData() {
                currpageindex =1;
                notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
                requestTodoList();
            }
        };

    @Override
    protected void loadDataByClickScreen()
    {
        // Same reset as loadData, used when the user taps the empty/retry screen.
        currpageindex = 1;
        notifyType = PullDownViewNotifyAdapterEnum.LOAD_DATA;
        requestTodoList();
    }
    @Override
    protected void RequestDataBegin(String actionname,
        ErpTaskListRequest requestmodel)
    {

    }

    @Override
    protected void RequestDataComplete(String result, String actionname,
        ErpTaskListRequest requestmodel)
    {
        try
        {
            // If the response cannot be parsed, the exception is logged and the screen is left as
            // it was. The finally block still closes the wait dialog.
            ErpTaskListResponse response =
                BaseGsonEntity
                    .FromJson(result, ErpTaskListResponse.class);
            if (response.Success)
            {
                // 判断是否是第一次加载数据或第一页数据
                if((isFirstLoad || currpageindex==1) && ObjectJudge.isNullOrEmpty(response.ErpTaskListItems))
                {
                    showScreenOptorContainer(todolistview.currPullDownView);
                }
                else {
                    // Clearing isFirstLoad means later requests no longer show the full loading
                    // view.
                    if(isFirstLoad) isFirstLoad=false;
                    showDataListView(todolistview.currPullDownView);
                    todolistview.bindDataList(
                            response.ErpTaskListItems,
                            notifyType);
                }

            }
            else
            {
                // A server-side failure shows its message briefly and falls back to the retry
                // container.
                MsgTip.msgTipByShort(
                        ErpHasTodoList.this,
                        response.ErrorMsg);
                showScreenOptorContainer(todolistview
                        .currPullDownView);

            }
        }
        catch (Exception e)
        {
            LogUnit.getInstance().logexception(e);
        }
        finally {
            loadmsg.dismiss();
        }

    }

    @Override
    protected void RequestDataError(String result, String actionname,
        ErpTaskListRequest requestmodel)
    {
        // Transport errors show the retry container without a message.
        showScreenOptorContainer(todolistview.currPullDownView);
        loadmsg.dismiss();
    }
    /**
     * 请求最近待办列表
     */
    private void requestTodoList()
    {
        // The full-screen loading layout is shown only until the first non-empty result has been
        // bound.
        if(isFirstLoad)  showLoadingView(todolistview.currPullDownView,R.layout.loadingforview_one);
        ErpOldTaskListRequest request =
            new ErpOldTaskListRequest();

        request.UserCode = currapp.LoginEntity.CurrentUser.Account;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // A missing date becomes today's date in yyyy-MM-dd form. With no extras at all, the
        // request covers just today and asks for the top 20 items.
        request.BeginDate = ObjectJudge.isNullOrEmpty(BeginTime)?df.format(new Date()):BeginTime;
        request.EndDate = ObjectJudge.isNullOrEmpty(EndTime)?df.format(new Date()):EndTime;
        request.TopCount = ObjectJudge.isNullOrEmpty(ShowNum)?"20":ShowNum;
        String param = BaseGsonEntity.ToJson(request);
        httpRequestData(
                RequestEnum.ErpOldTaskList.getValue(),
                param, null);
    }
    /**
     * Caches one row's views, stored in the row's tag by getItemView.
     */
    public class TodoViewHodler
    {
        public ImageView IconView = null;
        public TextView Number=null;
        public TextView Company=null;
        public TextView Template=null;
        public TextView CreataDate=null;
        public TextView User=null;
    }

    @Override
    protected void onRunningForeground()
    {
        // Hands the return-to-foreground event to the shared PublicObject handler with the
        // application object.
        PublicObject.runningForegroundDealwith(currapp);

    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.erphastodolist;
    }
}
