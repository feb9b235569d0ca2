package android.approvalprocess.ui.activityui.clock;

import android.approvalprocess.R;
import android.approvalprocess.adapter.ClockCheckPagerAdapter;
import android.approvalprocess.ui.fragment.clock.ClockSignFragment;
import android.approvalprocess.ui.fragment.clock.ClockWorkFragment;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.library.mvvm.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 考勤打卡: the two clock-in pages of ClockCheckPagerAdapter, 考勤打卡 (punching in and out for work)
 * and 签到打卡, under tabs with the adapter's icon headers.
 */
public class ClockCheckActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("考勤打卡");
        List<Fragment> pages = Arrays.asList(ClockWorkFragment.newInstance(), ClockSignFragment.newInstance());
        ClockCheckPagerAdapter adapter = new ClockCheckPagerAdapter(this, getSupportFragmentManager(), pages);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).setCustomView(adapter.getCustomView(i));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clock_check;
    }
}
