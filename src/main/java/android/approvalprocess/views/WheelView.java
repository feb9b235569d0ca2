/*
 * Shows a vertical wheel of text rows: the items are padded by offset blank rows at each end, the
 * view is sized to show 2*offset+1 rows, and the item at the centre is highlighted. A touch
 * release starts a polling task that waits for scrolling to stop, then rounds to the nearest row,
 * scrolls there and notifies the listener; selection made from code scrolls without notifying.
 */
package android.approvalprocess.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: a vertical list of texts showing offset rows above and below the selected one. After a
 * drag it snaps to the nearest row, highlights it and reports it to the listener.
 */
public class WheelView extends ScrollView {

    /**
     * 选中回调
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private int offset = 1;
    private int selectedIndex = 0;
    private OnWheelViewListener listener;
    /**
     * Reposts itself every 50 ms until two successive readings of scrollY match, so a fling
     * finishes before snapping.
     */
    private final Runnable snapTask = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            // Snaps once the scroll position has stopped changing.
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // Scroll k*itemHeight centres item k; with itemHeight 120 px, scrollY 290 gives 2.42,
            // rounded to item 2.
            int index = Math.round(getScrollY() / (float) itemHeight);
            // With no items this gives 0, and select skips the listener because the list is empty.
            select(Math.max(0, Math.min(index, items.size() - 1)), true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /**
     * 上下各显示的行数
     */
    public void setOffset(int offset) {
        this.offset = offset;
        rebuild();
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        rebuild();
    }

    /**
     * 选中第 index 行; an index outside the items selects the first one
     */
    public void setSeletion(int index) {
        // Passes notify=false, so setting the selection from code never calls the listener.
        select(index < 0 || index >= items.size() ? 0 : index, false);
    }

    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancels a pending snap so repeated touches leave only one polling task queued.
            removeCallbacks(snapTask);
            postDelayed(snapTask, 50);
        }
        return handled;
    }

    /**
     * Blank rows pad both ends so that the first and last items can reach the middle.
     */
    private void rebuild() {
        container.removeAllViews();
        for (int i = 0; i < offset; i++)
            container.addView(createRow(""));
        for (String item : items)
            container.addView(createRow(item));
        for (int i = 0; i < offset; i++)
            container.addView(createRow(""));
        requestLayout();
        // Keeps the selection inside a shrunk list; an empty list leaves 0. No scroll or listener
        // call happens here.
        selectedIndex = Math.min(selectedIndex, Math.max(items.size() - 1, 0));
        refreshRows();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed height of 2*offset+1 rows; offset 1 shows three rows, 120 dp at 40 dp per row.
        int height = itemHeight * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        return tv;
    }

    private void select(int index, boolean notify) {
        selectedIndex = index;
        refreshRows();
        // Target scroll for item k is k*itemHeight because the offset blank rows above make it the
        // centre row; smoothScrollTo raises no touch events, so it does not restart the snap task.
        post(() -> smoothScrollTo(0, selectedIndex * itemHeight));
        if (notify && listener != null && !items.isEmpty())
            listener.onSelected(selectedIndex, items.get(selectedIndex));
    }

    private void refreshRows() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            // Child i holds item i-offset, so the padding rows never match the selection.
            tv.setTextColor(i - offset == selectedIndex ? Color.parseColor("#0288CE") : Color.GRAY);
        }
    }
}
