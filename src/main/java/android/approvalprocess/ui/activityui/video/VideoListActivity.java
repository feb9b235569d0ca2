/*
 * Loads the video categories from the service and builds one list fragment per category inside a
 * tabbed ViewPager. The search box sends its text to every fragment along with the index of the
 * page the user has selected. That index is kept up to date by the page-change listener. mList
 * starts empty, so a search before the category list arrives reaches no fragment.
 */
package android.approvalprocess.ui.activityui.video;

import android.approvalprocess.R;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.entities.VideoTypeList;
import android.approvalprocess.entities.request.CommonRequest;
import android.approvalprocess.ui.fragment.video.VideoListFragment;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.library.base.ViewPagerTabLayoutAdapter;
import com.android.library.mvvm.BaseActivity;
import com.android.library.util.GsonUtils;
import com.android.library.util.rx.RetrofitUtils;
import com.android.library.util.rx.RxLifecycleUtils;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.android.library.widget.PmsEditText;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

public class VideoListActivity extends BaseActivity {
    PmsEditText etSearch;

    TabLayout mTabLayout;

    ViewPager mViewPager;

    ViewPagerTabLayoutAdapter mAdapter;

    List<Fragment> mList;

    /**
     * Position of the last selected page, written by onPageSelected; it stays 0 until the user
     * changes page, so the first tab counts as current at start.
     */
    int index;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTitle.setText("微视频中心");
        mList = new ArrayList<>();
        mViewPager = findViewById(R.id.pager);
        mTabLayout = findViewById(R.id.tab_layout);
        etSearch = findViewById(R.id.et_search);
        // Every fragment receives both the selected page index and the text, so each one can
        // decide whether the key is meant for it. The cast requires that mList holds only
        // VideoListFragment instances.
        etSearch.setOnEditorSearchListener(text -> {
            for (Fragment item : mList) {
                ((VideoListFragment) item).setSearchKey(index, text);
            }
            SupportHelper.hideSoftInput(etSearch);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Flowable.just(1).flatMap(integer -> RetrofitUtils.getInstance().create(ApiService.class)
                .videoTitleList("GetVideoTypeList", GsonUtils.toJson(new CommonRequest())))
                .compose(RxSchedulers.io_main()).as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new RxSubscriber<VideoTypeList>() {
                    @Override
                    public void onSuccess(VideoTypeList result) {
                        // The field is replaced rather than filled in place; the search lambda
                        // reads the field when it runs, so it sees this new list.
                        mList = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        int i = 0;
                        for (VideoTypeList.TypeListBean item : result.getTypeList()) {
                            // Tab positions count up from 0 in response order, e.g. three
                            // categories give fragments 0, 1 and 2, the same values onPageSelected
                            // writes into index.
                            mList.add(VideoListFragment.newInstance(i++, item.getID()));
                            titles.add(item.getName());
                        }
                        mAdapter = new ViewPagerTabLayoutAdapter(getSupportFragmentManager(), mList,
                                titles.toArray(new String[titles.size()]));
                        mViewPager.setAdapter(mAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        // A limit equal to the tab count keeps every page retained by the
                        // ViewPager instead of destroying distant ones.
                        mViewPager.setOffscreenPageLimit(titles.size());
                        mViewPager.addOnPageChangeListener(onPageChangeListener);
                        // Up to four tabs share the width equally; five or more scroll, e.g. 5
                        // categories give MODE_SCROLLABLE.
                        mTabLayout.setTabMode(titles.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
                    }
                });
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            index = position;
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_list;
    }
}
