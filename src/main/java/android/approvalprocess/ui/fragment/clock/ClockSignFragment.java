/*
 * Shows the clock_sign_fragment layout inside the shared fragment base and adds no behaviour of
 * its own: no injection, no view setup, and newInstance attaches no arguments, so every instance
 * starts the same.
 */
package android.approvalprocess.ui.fragment.clock;

import android.approvalprocess.R;
import android.approvalprocess.base.BaseFragment;
import android.os.Bundle;

public class ClockSignFragment extends BaseFragment {

    public ClockSignFragment() {
        // Required empty public constructor
    }

    public static ClockSignFragment newInstance() {
        ClockSignFragment fragment = new ClockSignFragment();
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.clock_sign_fragment;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

}
