/*
 * Shows one page of app messages for a Status, which comes from the "KEY" argument; Status 0 is
 * the unread tab. Tapping an unread message first marks it read on the server, hides its dot and
 * posts MAIN_MESSAGE_REFRESH, then opens its target. Messages on other tabs open directly. The
 * static oADetail routes a message or push either to a web page or, by Model, to an OA task
 * detail. The fragment subscribes to EventBus and the unread tab reloads on MESSAGE_REFRESH.
 */
package android.approvalprocess.ui.activityui.tabs;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.adapter.MessageAdapter;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.entities.MessageItem;
import android.approvalprocess.entities.PushDataResult;
import android.approvalprocess.entities.TaskItemParamEntity;
import android.approvalprocess.entities.TodoEntity;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.request.HomeMessageRequest;
import android.approvalprocess.request.MessageReadRequest;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.ui.activityui.oa.OaTaskDetail;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.library.mvvm.BaseListFragment;
import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.StringUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChildFragment extends BaseListFragment {
    /**
     * Stays 0 when no arguments are present, so a fragment made without newInstance acts as the
     * unread tab.
     */
    int Status;

    public static MessageChildFragment newInstance(int status) {
        MessageChildFragment messageFragment = new MessageChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY", status);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    public void initView(Bundle b) {
        super.initView(b);
        if (bundle != null) Status = bundle.getInt("KEY");
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter gets Status so rows can render according to their tab.
        return new MessageAdapter(R.layout.message_item, Status);
    }

    @Override
    protected void getRemoteData() {
        HomeMessageRequest request = new HomeMessageRequest();
        request.setPageIndex(page);
        // page comes from the list base class, so paging requests the same Status one page at a
        // time.
        request.Status = Status;
        RetrofitUtils.getInstance().create(ApiService.class)
                .messageList("GetAppMessage", GsonUtils.toJson(request))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MessageItem>() {
                    @Override
                    public void onSuccess(MessageItem result) {
                        setData(result.getAppMessageItems());
                    }
                });
    }

    @Override
    protected void OnItemClickListenered(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClickListenered(adapter, view, position);
        MessageItem.AppMessageItemsBean item = (MessageItem.AppMessageItemsBean) adapter.getItem(position);
        //未读
        if (Status == 0) {
            MessageReadRequest request = new MessageReadRequest();
            request.MessageID = item.getID();
            RetrofitUtils.getInstance().create(ApiService.class)
                    .readMsg("ReadAppMessage", GsonUtils.toJson(request))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            // The dot is hidden, the main screen told to refresh and the target
                            // opened only in onSuccess, after the server confirms the read.
                            view.findViewById(R.id.dot).setVisibility(View.GONE);
                            EventBus.getDefault().post(new RefreshEvent("MAIN_MESSAGE_REFRESH"));
                            oADetail(item);
                        }
                    });
        } else oADetail(item);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OperationMain(RefreshEvent event) {
        // Only the unread tab reloads; other tabs ignore the event.
        if (StringUtils.isEquals(event.getKey(), "MESSAGE_REFRESH") && Status == 0)
            onRefresh();
    }

    private void oADetail(MessageItem.AppMessageItemsBean item) {
        // Messages without ExtParameters do nothing on tap. Otherwise the JSON is parsed and
        // handed to the static overload.
        if (StringUtils.isEmpty(item.getExtParameters())) return;
        oADetail(_mActivity, GsonUtils.fromJson(item.getExtParameters(), MessageItem.ExtParametersBean.class));
    }

    /**
     * Opens where a message or a push notification leads (MainMenuPlusActivity routes a push's
     * PushDataResult here).
     */
    public static void oADetail(Activity _mActivity, PushDataResult parametersBean) {
        //URL地址
        if (!StringUtils.isEmpty(parametersBean.Url) && parametersBean.Url.startsWith("http")) {
            // An http Url takes priority over Model. Example: "x?id=1" becomes
            // "x?id=1&adusercode=<account>&device=android"; unlike the home menu, no timestamp is
            // added.
            String url = parametersBean.Url;
            if (!url.contains("?")) url += "?";
            else url += "&";
            url = String.format("%sadusercode=%s&device=android", url,
                    PreferencesUtils.getString(_mActivity, "ACCOUNT"));
            Intent intent = new Intent(_mActivity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            _mActivity.startActivity(intent);
            return;
        }
        // Only OA, YGJ and CMR are handled; any other Model opens nothing.
        switch (parametersBean.Model) {
            case "OA":
                TodoEntity todoEntity = new TodoEntity();
                todoEntity.TodoID = parametersBean.Url.replace("OAToDoID=", "");
                TaskItemParamEntity params = new TaskItemParamEntity();
                params.TaskDataItem = todoEntity;
                params.DataList.add(todoEntity);
                params.DataTotal = 1;
                Bundle b = new Bundle();
                b.putString(PariKeys.TaskDataListKey, GsonUtils.toJson(params));
                _mActivity.startActivity(new Intent(_mActivity, OaTaskDetail.class).putExtras(b));
                break;
            case "YGJ":
            case "CMR":
                // Non-http Urls for these models get the same account and device query and open in
                // the web view.
                String url = parametersBean.Url;
                if (!url.contains("?")) url += "?";
                else url += "&";
                url = String.format("%sadusercode=%s&device=android", url,
                        PreferencesUtils.getString(_mActivity, "ACCOUNT"));
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                _mActivity.startActivity(intent);

                break;
        }


    }


    @Override
    protected boolean bindEventBus() {
        // Turns on EventBus registration so OperationMain receives RefreshEvent.
        return true;
    }

}
