package android.approvalprocess.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 联动横向滚动: takes a drag over from its children only when the gesture detector calls it
 * horizontal, and reports every scroll to the listener, which moves its twin scroller along.
 */
public class HScrollView extends HorizontalScrollView {
    private final GestureDetector gestureDetector;
    private OnScrollChangedListener listener;

    public HScrollView(Context context, GestureDetector gestureDetector) {
        super(context);
        this.gestureDetector = gestureDetector;
        setHorizontalScrollBarEnabled(false);
    }

    public void setListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScrollChanged(this, l, t, oldl, oldt);
    }
}
