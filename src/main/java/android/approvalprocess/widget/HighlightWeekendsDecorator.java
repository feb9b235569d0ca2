/*
 * Calendar decorator that would paint matching days with a fixed colour background, but
 * shouldDecorate returns false for every day, so as written no day is painted.
 */
package android.approvalprocess.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class HighlightWeekendsDecorator implements DayViewDecorator {
    private static final int color = Color.parseColor("#228BC34A");
    /**
     * One drawable is built per decorator and reused for every day it decorates.
     */
    private final Drawable highlightDrawable = new ColorDrawable(color);
    public HighlightWeekendsDecorator() {
    }
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return false;
    }
    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }
}
