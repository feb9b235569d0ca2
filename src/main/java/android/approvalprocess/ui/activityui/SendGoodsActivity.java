/*
 * Hosts two goods-order fragments in tabs, one for creating an order and one for changing it,
 * under a single save button. SendGoodsAdapter supplies the pages. The page listener records the
 * selected index in position. The save button uses that index to call httpRequest on
 * CreateGoodsOrderFragment for page 0, or on ChangeGoodsOrderFragment otherwise, reaching each
 * through getInstance.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.ui.adapter.SendGoodsAdapter;
import android.approvalprocess.ui.fragment.ChangeGoodsOrderFragment;
import android.approvalprocess.ui.fragment.CreateGoodsOrderFragment;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.android.library.mvvm.BaseActivity;
import com.google.samples.apps.iosched.ui.widget.SlidingTabLayout;

public class SendGoodsActivity extends BaseActivity {
    private SlidingTabLayout mSlidingTabLayout;// 自定义的TabLayout。
    private ViewPager mViewPager;
    private SendGoodsAdapter adapter;
    /**
     * Starts at 0, so save targets the create fragment until the user changes tabs.
     */
    private int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingTabLayout = findViewById(R.id.sliding_tabs);
        mViewPager = findViewById(R.id.pager);
        findViewById(R.id.save).setOnClickListener(view -> {
            if(position==0) CreateGoodsOrderFragment.getInstance().httpRequest();
            else ChangeGoodsOrderFragment.getInstance().httpRequest();
        });
        tvTitle.setText("发货流程");
        // init runs after the views are looked up, because it configures them.
        init();
    }

    private void init() {
        adapter = new SendGoodsAdapter(getSupportFragmentManager(), this);
        // A limit of 2 keeps both pages alive, so switching tabs does not drop the other fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageListener);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.red));
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mSlidingTabLayout.setCustomTabView(R.layout.tablayouttitle, R.id.title);
        // Linked last, after the adapter and the tab styling are set, so the tabs are built from
        // the adapter's pages with the custom view.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            // Only the selected index matters here; the two scroll callbacks are left empty.
            position=pos;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sendgoods;
    }
}
