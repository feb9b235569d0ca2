/*
 * Shows the warehouse-selection layout and nothing more; initView and initInjector are empty, so
 * no views are wired and nothing is injected.
 */
package android.approvalprocess.ui.activityui;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseActivity;

public class WareHouseSelectActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ware_house_select;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initInjector() {

    }
}
