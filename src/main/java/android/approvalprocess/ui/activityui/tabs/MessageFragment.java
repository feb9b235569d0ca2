/*
 * Shows a two-page message screen, with one page for unread and one for read messages. Each page
 * is a MessageChildFragment built from an index, and its tabs are bound to a ViewPager. A "read
 * all" button sends one request to the server. When that succeeds, it posts two RefreshEvents over
 * EventBus so that other screens subscribed to those tags can reload.
 */
package android.approvalprocess.ui.activityui.tabs;

import android.approvalprocess.R;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.BaseResult;
import android.approvalprocess.eventbus.RefreshEvent;
import android.approvalprocess.request.MessageReadRequest;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.library.base.ViewPagerTabLayoutAdapter;
import com.android.library.mvvm.BaseFragment;
import com.android.library.util.GsonUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment {
    /**
     * Tab titles by position. They must stay in the same order as the child fragments added in
     * initListView: index 0 is unread and index 1 is read.
     */
    String[] titles = new String[]{"未读消息", "已读消息"};
    TabLayout mTabLayout;
    ViewPager mViewPager;
    ViewPagerTabLayoutAdapter mAdapter;

    @Override
    public void initListView(View rootView) {
        super.initListView(rootView);
        mTabLayout = rootView.findViewById(R.id.tablayout);
        mViewPager = rootView.findViewById(R.id.viewpager);
        // The adapter pairs each fragment with the title at the same position, so this list's
        // order has to match titles.
        List<Fragment> list = new ArrayList<>();
        list.add(MessageChildFragment.newInstance(0));
        list.add(MessageChildFragment.newInstance(1));
        mAdapter = new ViewPagerTabLayoutAdapter(getChildFragmentManager(), list, titles);
        mViewPager.setAdapter(mAdapter);
        // The tabs take their labels from the adapter set on the pager just above.
        mTabLayout.setupWithViewPager(mViewPager);
        rootView.findViewById(R.id.tv_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAll();
            }
        });
    }

    void readAll() {
        MessageReadRequest request = new MessageReadRequest();
        // IsAll is the only field set before the request is serialized with GsonUtils and sent as
        // the "ReadAppMessage" call.
        request.IsAll = true;
        RetrofitUtils.getInstance().create(ApiService.class)
                .readMsg("ReadAppMessage", GsonUtils.toJson(request))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        // Errors go to RxSubscriber's own handling and post no event. Only a
                        // successful call refreshes both the main screen tag and the message list
                        // tag.
                        EventBus.getDefault().post(new RefreshEvent("MAIN_MESSAGE_REFRESH"));
                        EventBus.getDefault().post(new RefreshEvent("MESSAGE_REFRESH"));
                    }
                });
    }

    public static MessageFragment newInstance() {
        MessageFragment mineFragment = new MessageFragment();
        Bundle args = new Bundle();
        mineFragment.setArguments(args);
        return mineFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_contact;
    }
}
