package android.approvalprocess.ui.activityui.market;

import android.approvalprocess.R;
import android.approvalprocess.ui.fragment.recruit.RecruitListFragment;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.library.base.ViewPagerTabLayoutAdapter;
import com.android.library.mvvm.BaseActivity;
import com.android.library.util.StringUtils;
import com.android.library.widget.PmsEditText;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * 人才市场 / 党史学习: opened with the plug number under "KEY" ("RCSC" or "DSXX") and the plug name
 * under "DATA" (the title). Shows one RecruitListFragment tab per catalog of that plug; the search
 * box pushes its key into every tab at once, as in the video centre.
 */
public class RecruitActivity extends BaseActivity {
    PmsEditText etSearch;

    TabLayout mTabLayout;

    ViewPager mViewPager;

    List<Fragment> mList;

    int index;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String plugNo = bundle != null ? bundle.getString("KEY") : null;
        String plugName = bundle != null ? bundle.getString("DATA") : null;
        tvTitle.setText(StringUtils.isEmpty(plugName) ? "人才市场" : plugName);
        mViewPager = findViewById(R.id.pager);
        mTabLayout = findViewById(R.id.tab_layout);
        etSearch = findViewById(R.id.et_search);

        String[] catalogs = getResources().getStringArray(StringUtils.isEquals(plugNo, "DSXX")
                ? R.array.recruit_catalogs_dsxx : R.array.recruit_catalogs_rcsc);
        mList = new ArrayList<>();
        for (int i = 0; i < catalogs.length; i++) {
            // The tab position i is what onPageSelected stores in index.
            mList.add(RecruitListFragment.newInstance(i, plugNo, catalogs[i]));
        }
        mViewPager.setAdapter(new ViewPagerTabLayoutAdapter(getSupportFragmentManager(), mList, catalogs));
        mTabLayout.setupWithViewPager(mViewPager);
        // Every tab stays alive, so each one receives the searches.
        mViewPager.setOffscreenPageLimit(catalogs.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
            }
        });
        mTabLayout.setTabMode(catalogs.length <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);

        etSearch.setOnEditorSearchListener(text -> {
            for (Fragment item : mList) {
                ((RecruitListFragment) item).setSearchKey(index, text);
            }
            SupportHelper.hideSoftInput(etSearch);
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_list;
    }
}
