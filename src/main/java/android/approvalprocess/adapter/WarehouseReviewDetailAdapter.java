/*
 * Provides the tab pages and titles for a warehouse review detail screen. The constructor chooses
 * a title array by isStore, and the array's length is the page count. getItem maps each position
 * to a fragment from a static getInstance factory. With a store, the pages are base info, store,
 * goods and then result. Without one, the store page is left out. The position field tracks the
 * page the pager last asked for or settled on, and getPosition reports it to callers.
 */
package android.approvalprocess.adapter;

import android.approvalprocess.R;
import android.approvalprocess.ui.fragment.WarehouseReviewBaseInfoFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewGoodsFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewResultFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewStoreFragment;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class WarehouseReviewDetailAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private boolean isStore;
    private int position = 0;
    public WarehouseReviewDetailAdapter(FragmentManager fm, Context context, boolean isStore) {
        super(fm);
        this.isStore = isStore;
        if (isStore){
            titles = context.getResources().getStringArray(R.array.warehousereview);
        }else {
            titles = context.getResources().getStringArray(R.array.warehousereviewnostore);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The pager can also call getItem for neighbouring pages it preloads, so this value may
        // name another page until setPrimaryItem overwrites it.
        this.position = position;
        if (isStore){
            if (position == 0) {
                return WarehouseReviewBaseInfoFragment.getInstance();
            }else if (position == 1){
                return WarehouseReviewStoreFragment.getInstance();
            }else if (position == 2){
                return WarehouseReviewGoodsFragment.getInstance();
            }
            // Any position past 2 falls through to the result page, so the page count set by the
            // title array decides how far this goes.
            return WarehouseReviewResultFragment.getInstance();
        }
        else {
            if (position == 0) {
                return WarehouseReviewBaseInfoFragment.getInstance();
            }else if (position == 1){
                return WarehouseReviewGoodsFragment.getInstance();
            }return WarehouseReviewResultFragment.getInstance();
        }


    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem receives the page the pager settles on, so after it runs getPosition
        // reports the visible tab.
        this.position = position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by the same positions getItem maps, so the array order must match the
        // fragment order.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    public int getPosition(){
        return position;
    }
}
