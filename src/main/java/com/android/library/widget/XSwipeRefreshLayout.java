package com.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout whose refresh(boolean) may be called before the first layout pass (e.g.
 * in onCreate): the spinner change is posted so it shows once the view is laid out.
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh(boolean refreshing) {
        post(() -> setRefreshing(refreshing));
    }
}
