package android.approvalprocess.ui.activityui.oa;

import android.approvalprocess.OAtodoSearch;
import android.approvalprocess.R;
import android.approvalprocess.adapter.OaListAdapter;
import android.approvalprocess.entities.OaSearchEntity;
import android.approvalprocess.entities.OrderEntity;
import android.approvalprocess.entities.TaskItemParamEntity;
import android.approvalprocess.entities.TodoEntity;
import android.approvalprocess.entities.TodoRequestEntity;
import android.approvalprocess.entities.TodoResponseEntity;
import android.approvalprocess.entities.WFItemEntity;
import android.approvalprocess.enums.OrderTypeEnum;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.enums.TaskStatusEnum;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.slcore.BaseForRequest;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.msgbox.MsgTip;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.library.mvvm.BaseListActivity;
import com.android.library.popup.ListPopup;
import com.android.library.popup.data.PopListItem;
import com.android.library.util.PreferencesUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * OA审批: the OA task lists (待办, 已办, 关注, 我的在办, 我的已办) in one screen, paged through
 * TodoRequest. The title switches the list, the menu opens the search panel (OAtodoSearch), a row
 * opens OaTaskDetail; the list reloads after an approval.
 */
public class OalistActivity extends BaseListActivity {
    /**
     * The lists in title pop-up order; their names are the statuses' descriptions.
     */
    private static final TaskStatusEnum[] STATUSES = {TaskStatusEnum.Todo, TaskStatusEnum.Hasdo,
            TaskStatusEnum.Attention, TaskStatusEnum.MyDoing, TaskStatusEnum.MyHasdo};
    /**
     * OaListAdapter's row icon per list (0待办 1已办 2我的流程 3抄送我的); 关注 rows use the to-do icon.
     */
    private static final String[] ICON_TYPES = {"0", "1", "0", "2", "3"};
    private static final int[] POP_ICONS = {R.drawable.todoicon_small_normal, R.drawable.hastodoicon,
            R.drawable.attention_three_normal, R.drawable.mytodoicon, R.drawable.myhastodoicon};

    private int current = 0;
    /**
     * Sort order, workflow template and keyword chosen on the search panel; kept across lists.
     */
    private OaSearchEntity search = new OaSearchEntity();
    private OaListAdapter oaListAdapter;
    private ListPopup mListPopup;
    /**
     * The request whose answer is awaited; answers to earlier ones (a list switched meanwhile) are
     * dropped.
     */
    private TodoRequestEntity lastRequest;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        search.OrderEntity = new OrderEntity(OrderTypeEnum.Default.getValue(), "默认排序", true);
        search.WFItemEntity = new WFItemEntity();
        search.Keytext = "";
        Drawable arrow = getResources().getDrawable(R.drawable.z_arrow_down);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        tvTitle.setCompoundDrawablePadding(8);
        tvTitle.setCompoundDrawables(null, null, arrow, null);
        tvTitle.setText(STATUSES[current].getDes());
        tvTitle.setOnClickListener(this::showPop);
        // An approval or refusal ends in TaskFeedBackMainActivity, which posts ERPREFRESH; an abort
        // or an invite ends in OaTaskDetail, which calls the to-do reload callback; following or
        // unfollowing there calls the attention one.
        EventBus.getDefault().register(this);
        OaTaskDetail.setOnReLoadTodoList(this::onRefresh);
        OaTaskDetail.setOnReLoadAttentiondoList(this::onRefresh);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        oaListAdapter = new OaListAdapter(R.layout.todolistitem);
        oaListAdapter.setSecTodoType(ICON_TYPES[current]);
        return oaListAdapter;
    }

    @Override
    protected void getRemoteData() {
        TodoRequestEntity request = new TodoRequestEntity();
        request.UserID = PreferencesUtils.getString(this, "USERID", "");
        request.TaskStatus = STATUSES[current].getValue();
        request.Page = page;
        request.OrderType = search.OrderEntity.OrderID;
        request.KeyText = search.Keytext;
        request.WorkflowTemplateId = search.WFItemEntity.TemplateId;
        lastRequest = request;
        todoRequest.httpRequestData(this, RequestEnum.TodoList.getValue(), BaseGsonEntity.ToJson(request), request);
    }

    private final BaseForRequest<TodoRequestEntity> todoRequest = new BaseForRequest<TodoRequestEntity>() {
        @Override
        protected void RequestBegin(String action, TodoRequestEntity request) {
        }

        @Override
        protected void RequestComplete(String result, String action, TodoRequestEntity request) {
            if (request != lastRequest)
                return;
            TodoResponseEntity response = BaseGsonEntity.FromJson(result, TodoResponseEntity.class);
            if (response != null && Boolean.TRUE.equals(response.Success)) {
                setData(response.Todos);
            } else {
                MsgTip.msgTipByShort(OalistActivity.this,
                        response == null ? getString(R.string.dataexception) : response.ErrorMessage);
                loadFailed();
            }
        }

        @Override
        protected void RequestError(String result, String action, TodoRequestEntity request) {
            if (request != lastRequest)
                return;
            MsgTip.msgTipByShort(OalistActivity.this, getString(R.string.netexceptionpleasewaitreset));
            loadFailed();
        }
    };

    /**
     * Stops the refresh spinner; a further page that failed may be asked for again.
     */
    private void loadFailed() {
        if (page == PAGE_START) {
            mSwipeRefreshLayout.refresh(false);
        } else {
            page--;
            adapter.loadMoreComplete();
        }
    }

    /**
     * Opens the task like the old lists do: its position, the count and the loaded rows (for the
     * previous/next tabs) as JSON under TaskDataListKey.
     */
    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        List<TodoEntity> rows = oaListAdapter.getData();
        TaskItemParamEntity taskitem = new TaskItemParamEntity();
        taskitem.DataIndex = position;
        taskitem.DataTotal = rows.size();
        taskitem.TaskDataItem = rows.get(position);
        taskitem.TaskStatus = STATUSES[current].getValue();
        taskitem.DataList = rows;
        Intent intent = new Intent(this, OaTaskDetail.class);
        intent.putExtra(PariKeys.TaskDataListKey, BaseGsonEntity.ToJson(taskitem));
        startActivity(intent);
    }

    private void showPop(View view) {
        if (mListPopup == null) {
            List<PopListItem> list = new ArrayList<>();
            for (int i = 0; i < STATUSES.length; i++) {
                list.add(new PopListItem(POP_ICONS[i], STATUSES[i].getDes()));
            }
            ListPopup.Builder builder = new ListPopup.Builder(this);
            builder.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            builder.Data(list);
            mListPopup = builder.build();
            mListPopup.setOnListPopupItemClickListener((popItem, position) -> {
                switchList(position);
                mListPopup.dismiss();
            });
        }
        mListPopup.showPopupWindow(view);
    }

    /**
     * Shows another list from its first page; the search conditions stay.
     */
    private void switchList(int index) {
        current = index;
        tvTitle.setText(STATUSES[index].getDes());
        oaListAdapter.setSecTodoType(ICON_TYPES[index]);
        oaListAdapter.setNewData(null);
        onRefresh();
    }

    private final OAtodoSearch.IOASearchClick searchClick = (order, wfItem, keyWord) -> {
        search.OrderEntity = order;
        search.WFItemEntity = wfItem;
        search.Keytext = keyWord;
        onRefresh();
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.text);
        if (item != null)
            item.setTitle("搜索");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.text) {
            OAtodoSearch.setOnOASearchClick(searchClick);
            Intent intent = new Intent(this, OAtodoSearch.class);
            intent.putExtra(PariKeys.SearchParamKey, BaseGsonEntity.ToJson(search));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if ("ERPREFRESH".equals(event.getKey()))
            onRefresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        OaTaskDetail.setOnReLoadTodoList(null);
        OaTaskDetail.setOnReLoadAttentiondoList(null);
        OAtodoSearch.setOnOASearchClick(null);
        super.onDestroy();
    }
}
