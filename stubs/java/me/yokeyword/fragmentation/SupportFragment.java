package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Fragmentation's SupportFragment: _mActivity is the host, and onSupportVisible runs
 * whenever the page becomes the one shown (resumed and not hidden, or a ViewPager page made visible).
 */
public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onSupportVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onSupportVisible();
        }
    }

    public void onSupportVisible() {
    }
}
