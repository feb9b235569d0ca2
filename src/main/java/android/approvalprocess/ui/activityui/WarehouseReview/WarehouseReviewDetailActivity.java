/*
 * Loads one review record by the ID in its launch extras, shows it in a ViewPager of three or four
 * tab pages, and later gathers the tabs' edits back into one request to save. refresh, the view
 * callback that receives the loaded entity, sizes the tabs, builds the adapter and posts the
 * entity as a sticky event. Picking draft or save resets a shared request bean and counter and
 * posts an event with a null result. Each incoming submit event then copies one tab's fields into
 * that bean, and the presenter's saveData runs when the count of reports reaches the tab count.
 */
package android.approvalprocess.ui.activityui.WarehouseReview;

import android.approvalprocess.R;
import android.approvalprocess.adapter.WarehouseReviewDetailAdapter;
import android.approvalprocess.base.BaseActivity;
import android.approvalprocess.entities.WarehouseReviewDetailRequest;
import android.approvalprocess.entities.WarehouseReviewDetailResult;
import android.approvalprocess.eventbus.WarehourseReviewDetailSubmitEvent;
import android.approvalprocess.eventbus.WarehouseReviewDetailEvent;
import android.approvalprocess.eventbus.WarehouseReviewDetailMainEvent;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailPresenterImpl;
import android.approvalprocess.view.IWarehouseReviewDetailView;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.samples.apps.iosched.ui.widget.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarehouseReviewDetailActivity extends BaseActivity<WarehouseReviewDetailPresenterImpl> implements IWarehouseReviewDetailView {

    /**
     * Read from the "ID" and "state" extras in initView, defaulting to an empty string and 0. id
     * is reused by every reload, and a state of 1 hides the first options menu item.
     */
    String id;
    int state;
    WarehouseReviewDetailAdapter adapter;
    SlidingTabLayout mSlidingTabLayout;
    ViewPager mViewPager;
    TextView title;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_warehouse_review_detail;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        // Without extras no detail request is sent here, and id stays null for any later reload.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("ID", "");
            state = bundle.getInt("state", 0);
            mPresenter.getDetail(id);
        }
        title = ((TextView) findViewById(R.id.title));
        title.setText("考察单详情");
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    /**
     * Set in refresh to 4 when the entity's KCHD_ISSUM flag is true and to 3 otherwise. It is both
     * the page count and the number of submit events needed before saving.
     */
    int tabCount;

    @Override
    public void refresh(WarehouseReviewDetailResult.EntityBean dresult) {
        final WarehouseReviewDetailEvent event = new WarehouseReviewDetailEvent();
        event.setResult(dresult);
        boolean result = dresult.isKCHD_ISSUM();
        tabCount = result ? 4 : 3;
        adapter = new WarehouseReviewDetailAdapter(getSupportFragmentManager(), this,result);
        // A limit of tabCount - 1 (3 for four pages, 2 for three) keeps every page created at
        // once, not only the neighbours of the visible one.
        mViewPager.setOffscreenPageLimit(tabCount - 1);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.red));
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Tab styling and the custom tab layout are set before setViewPager, which builds the tab
        // strip from the adapter.
        mSlidingTabLayout.setCustomTabView(R.layout.tablayouttitle, R.id.title);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Sticky: the tab fragments are created later, in the pager's layout pass, and get the
        // result when they register.
        EventBus.getDefault().postSticky(event);
    }

    @Override
    protected void onDestroy() {
        // Clearing the sticky entity keeps a later opening of this screen from handing this record
        // to its new tab pages.
        EventBus.getDefault().removeStickyEvent(WarehouseReviewDetailEvent.class);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_draft_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Which item is hidden depends on the item order in menu_draft_save. state comes from the
        // list screen's current filter.
        if (state == 1) {
            menu.getItem(0).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each press starts a fresh request bean and resets count to 0, so reports from an earlier
        // press are not mixed in. The event's null result sets it apart from the sticky one posted
        // by refresh.
        final WarehouseReviewDetailEvent event = new WarehouseReviewDetailEvent();
        event.setResult(null);
        count = 0;
        entity = new WarehouseReviewDetailRequest();
        bean = new WarehouseReviewDetailRequest.EntityBean();
        switch (item.getItemId()) {
            case R.id.draft:
                // flag becomes the bean's state at save time: 0 for draft, 1 for save. The draft
                // branch returns true here, while the save branch breaks out and returns the super
                // call's result.
                flag = 0;
                EventBus.getDefault().post(event);
                return true;
            case R.id.save:
                flag = 1;
                EventBus.getDefault().post(event);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A WarehouseReviewDetailMainEvent re-requests the detail for the current id on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WarehouseReviewDetailMain(WarehouseReviewDetailMainEvent event) {
        mPresenter.getDetail(id);
    }

    /**
     * Shared between onOptionsItemSelected, which resets them, and the submit handler below, which
     * fills them. entity wraps bean only when the last report arrives.
     */
    int count;
    WarehouseReviewDetailRequest.EntityBean bean;
    int flag;
    WarehouseReviewDetailRequest entity;

    // Each tab submits its part; the request is saved once every tab has reported.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WarehouseReviewDataUpload(WarehourseReviewDetailSubmitEvent event) {
        count++;
        WarehouseReviewDetailRequest.EntityBean bean1 = event.getRequest();
        // The summary flag is derived from the page count, not taken from any tab. It is true only
        // when four pages were built.
        bean.setKCHD_ISSUM(tabCount == 4);
        // Type 1 carries the header fields (date, users, contacts, folders), type 2 the KCHD
        // fields and stock items, and type 3 the FHLC fields. Any other type fills the KCJL fields
        // and the completion date.
        if (event.getType() == 1) {
            bean.setID(bean1.getID());
            bean.setDate(bean1.getDate());
            bean.setUserIDs(bean1.getUserIDs());
            bean.setUserNames(bean1.getUserNames());
            bean.setTypes(bean1.getTypes());
            bean.setTypeRemark(bean1.getTypeRemark());
            bean.setContacts(bean1.getContacts());
            bean.setQYXX_FOLDER(bean1.getQYXX_FOLDER());
            bean.setYJQK_FOLDER(bean1.getYJQK_FOLDER());
            bean.setJYQK_FOLDER(bean1.getJYQK_FOLDER());

            bean.setQYXX(bean1.getQYXX());
            bean.setYJQK(bean1.getYJQK());
            bean.setJYQK(bean1.getJYQK());
        } else if (event.getType() == 2) {
            bean.setKCHD_TYPE(bean1.getKCHD_TYPE());
            bean.setKCHD_KC(bean1.getKCHD_KC());
            bean.setKCHD_CYSM(bean1.getKCHD_CYSM());
            bean.setKCHD_JL(bean1.getKCHD_JL());
            bean.setKCHD_JLSM(bean1.getKCHD_JLSM());
            bean.setKCHD_FOLDER(bean1.getKCHD_FOLDER());
            bean.setKCHD_SJFOLDER(bean1.getKCHD_SJFOLDER());
            bean.setStockItems(bean1.getStockItems());
        } else if (event.getType() == 3) {
            bean.setFHLC_FHD(bean1.getFHLC_FHD());
            bean.setFHLC_LCJC(bean1.getFHLC_LCJC());
            bean.setFHLC_DXFH(bean1.getFHLC_DXFH());
            bean.setFHLC_BDJL(bean1.getFHLC_BDJL());
            bean.setFHLC_CKTZ1(bean1.getFHLC_CKTZ1());
            bean.setFHLC_CKTZ2(bean1.getFHLC_CKTZ2());
        } else {
            bean.setKCJL_A(bean1.getKCJL_A());
            bean.setKCJL_B(bean1.getKCJL_B());
            bean.setKCJL_C(bean1.getKCJL_C());
            bean.setKCJL_D(bean1.getKCJL_D());
            bean.setKCJL_E(bean1.getKCJL_E());
            bean.setKCJL_F(bean1.getKCJL_F());
            bean.setKCJL_G(bean1.getKCJL_G());
            bean.setKCJL_H(bean1.getKCJL_H());
            bean.setKCJL_I(bean1.getKCJL_I());
            bean.setKCJL_J(bean1.getKCJL_J());
            bean.setKCJL_K(bean1.getKCJL_K());
            bean.setComplateDate(bean1.getComplateDate());
            Log.e("tag", bean1.getKCJL_A());
        }
        Log.e("tag", event.getType() + "");
        // Example: with three pages, the third report makes count 3 and triggers saveData with
        // state set to flag. Since the test is equality, a fourth report in that round would not
        // save again.
        if (count == tabCount) {
            bean.setState(flag);
            entity.setEntity(bean);
            mPresenter.saveData(entity);
        }
    }
}
