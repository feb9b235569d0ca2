/*
 * Hosts three ContactChildFragment tabs in a ViewPager tied to a TabLayout: frequent contacts
 * (type 1), company directory (type 2) and department directory (type 3), with titles given by
 * position.
 */
package android.approvalprocess.ui.activityui.tabs;

import android.approvalprocess.R;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.library.base.ViewPagerTabLayoutAdapter;
import com.android.library.mvvm.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment {
    ViewPagerTabLayoutAdapter mAdapter;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * The order must match the fragments list built in initListView, since the title at each index
     * labels the page at that index.
     */
    String[] titles = {"常用联系人", "公司通讯录", "部门通讯录"};

    public static ContactFragment newInstance() {
        Bundle args = new Bundle();
        ContactFragment contactFragment = new ContactFragment();
        contactFragment.setArguments(args);
        return contactFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initListView(View view) {
        super.initListView(view);
        mTabLayout = view.findViewById(R.id.tablayout);
        mViewPager = view.findViewById(R.id.viewpager);
        // the layout's 全部已读 belongs to the messages page
        view.findViewById(R.id.tv_read_all).setVisibility(View.GONE);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ContactChildFragment.newInstance(1));
        fragments.add(ContactChildFragment.newInstance(2));
        fragments.add(ContactChildFragment.newInstance(3));
        mAdapter = new ViewPagerTabLayoutAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        // This runs after the pager has its adapter, so the tab row is built from the three pages
        // just set.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
