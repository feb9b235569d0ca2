/*
 * Pager adapter with one page for each entry in the sendgoods string array, which also supplies
 * the tab titles. Page 0 gets the create-order fragment and every other index gets the
 * change-order fragment. It also records a page position that callers can read through
 * getPosition.
 */
package android.approvalprocess.ui.adapter;

import android.approvalprocess.R;
import android.approvalprocess.ui.fragment.ChangeGoodsOrderFragment;
import android.approvalprocess.ui.fragment.CreateGoodsOrderFragment;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class SendGoodsAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    /**
     * Written by both getItem and setPrimaryItem, so it can briefly hold the index of a page the
     * pager built in advance, until setPrimaryItem sets it to the shown page.
     */
    private int position = 0;

    public SendGoodsAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        titles = ctx.getResources().getStringArray(R.array.sendgoods);
    }

    @Override
    public Fragment getItem(int position) {
        this.position = position;
        if (position == 0) {
            return CreateGoodsOrderFragment.getInstance();
        }
        return ChangeGoodsOrderFragment.getInstance();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.position = position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, so adding an entry there adds a page, and any
        // index above 0 gets the change-order fragment.
        return titles.length;
    }

    public int getPosition() {
        return position;
    }
}
