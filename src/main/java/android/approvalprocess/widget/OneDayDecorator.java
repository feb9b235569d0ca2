/*
 * Marks one chosen day, today unless setDate changes it, with bold text at 1.4 times the normal
 * size.
 */
package android.approvalprocess.widget;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Decorates a single day (today by default) with bold, enlarged text
 */

public class OneDayDecorator implements DayViewDecorator {

    private CalendarDay date;

    public OneDayDecorator() {
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matching uses CalendarDay equality, so only the stored day is decorated, and no day
        // matches while date is null.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // Both spans go on each matching day: bold style first, then the 1.4x relative size.
        view.addSpan(new RelativeSizeSpan(1.4f));
    }

    public void setDate(Calendar date) {
        // CalendarDay keeps only the date, so the time of day in the given Calendar does not
        // affect which day matches.
        this.date = CalendarDay.from(date);
    }
}
