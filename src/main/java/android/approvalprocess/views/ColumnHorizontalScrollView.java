package android.approvalprocess.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 已选项横向滚动栏: scrolls the panel of chosen items and shows the left/right shades only while
 * there is more content hidden on that side.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private View panel;
    private View leftShade;
    private View rightShade;
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called again each time the chosen items are rebuilt. The screen width stands in for the bar's
     * width until it has been laid out; the activity, the confirm area and the bar's container are
     * not needed, since the bar measures itself.
     */
    public void setParam(Activity activity, int screenWidth, View panel, View leftShade, View rightShade,
                         View sureLayout, View columnLayout) {
        this.screenWidth = screenWidth;
        this.panel = panel;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        post(() -> updateShades(getScrollX()));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (panel == null)
            return;
        int visibleWidth = getWidth() > 0 ? getWidth() : screenWidth;
        if (leftShade != null)
            leftShade.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        if (rightShade != null)
            rightShade.setVisibility(panel.getWidth() > scrollX + visibleWidth ? View.VISIBLE : View.GONE);
    }
}
