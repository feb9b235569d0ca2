package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.PushDataResult;
import android.approvalprocess.entities.UnReadMsgResult;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.ui.activityui.tabs.MessageChildFragment;
import android.approvalprocess.ui.activityui.tabs.MessageFragment;
import android.approvalprocess.ui.activityui.tabs.MineFragment;
import android.approvalprocess.ui.activityui.tabs.HomeFragment;
import android.approvalprocess.ui.activityui.tabs.ContactFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主菜单: the four tab pages (首页, 消息, 通讯录, 我的) over a bottom bar, and the unread-message badge,
 * which reloads on the RefreshEvents MAIN_MESSAGE_REQUEST and MAIN_MESSAGE_REFRESH.
 */
public class MainMenuPlusActivity extends SupportActivity {
    /**
     * The tab pages in bottom-bar order; a page whose code is not built yet is null.
     */
    private final SupportFragment[] mFragments = {HomeFragment.newInstance(), MessageFragment.newInstance(), ContactFragment.newInstance(), MineFragment.newInstance()};
    private TextView[] tabs;
    private TextView tvMessageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_plus);
        tvMessageCount = findViewById(R.id.tv_message_count);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_message),
                findViewById(R.id.tab_contact), findViewById(R.id.tab_mine)};
        List<SupportFragment> pages = new ArrayList<>();
        for (SupportFragment page : mFragments) {
            if (page != null) {
                pages.add(page);
            }
        }
        if (savedInstanceState != null) {
            // the restored pages are in the container already (tagged with their class names)
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null) {
                    mFragments[i] = (SupportFragment) getSupportFragmentManager().findFragmentByTag(mFragments[i].getClass().getName());
                }
            }
        } else if (!pages.isEmpty()) {
            loadMultipleRootFragment(R.id.fl_container, 0, pages.toArray(new SupportFragment[0]));
        }
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
        EventBus.getDefault().register(this);
        loadUnreadCount();
        openPush(getIntent().getStringExtra("extraMap"));
    }

    /**
     * A push notification's extras (from AndroidDevicePushActivity) lead where a message does.
     */
    private void openPush(String extraMap) {
        PushDataResult push = extraMap == null ? null : GsonUtils.fromJson(extraMap, PushDataResult.class);
        if (push != null && push.Url != null && (push.Model != null || push.Url.startsWith("http"))) {
            MessageChildFragment.oADetail(this, push);
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        if (mFragments[index] != null) {
            showHideFragment(mFragments[index]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if ("MAIN_MESSAGE_REQUEST".equals(event.getKey()) || "MAIN_MESSAGE_REFRESH".equals(event.getKey())) {
            loadUnreadCount();
        }
    }

    /**
     * 未读消息数
     */
    private void loadUnreadCount() {
        String params;
        try {
            params = new JSONObject().put("UserID", PreferencesUtils.getString(this, "USERID", "")).toString();
        } catch (Exception e) {
            return;
        }
        RetrofitUtils.getInstance().create(ApiService.class).unReadMsg("GetUnReadMessageCount", params)
                .compose(RxSchedulers.io_main())
                // kept while the menu is paused under a screen that a message opened: the badge is right on return
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new RxSubscriber<UnReadMsgResult>() {
                    @Override
                    public void onSuccess(UnReadMsgResult result) {
                        tvMessageCount.setText(result.Count > 99 ? "99+" : String.valueOf(result.Count));
                        tvMessageCount.setVisibility(result.Count > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
