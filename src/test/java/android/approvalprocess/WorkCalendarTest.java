/*
 * Checks the work calendar: today's cell is the single cell with a StyleSpan, and days with
 * entries carry a DotSpan on the month shown. Tapping a dotted day lists its entries. `days` walks
 * the view tree depth-first and collects the TextViews whose text carries a span of the given
 * class. That order puts the 1st of the month ahead of later days.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkCalendarTest extends AppTestSupport {

    /** The day cells under v that carry a span of the given kind. */
    static List<TextView> days(View v, Class<?> span, List<TextView> into) {
        // Only Spanned text can carry spans; plain text cells are skipped.
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned t = (Spanned) ((TextView) v).getText();
            if (t.getSpans(0, t.length(), span).length > 0) into.add((TextView) v);
        }
        // Children are visited in index order after the view itself, so a month's cells come out
        // in calendar order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) days(((ViewGroup) v).getChildAt(i), span, into);
        return into;
    }

    @Test
    public void marksTodayAndDaysWithEntriesAndListsADay() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        Activity calendar = Robolectric.buildActivity(WorkCalendar.class, new Intent(menu, WorkCalendar.class)).setup().get();
        View widget = calendar.findViewById(R.id.calendarView);
        // Exactly one cell, today, is bold-styled.
        List<TextView> today = days(widget, android.text.style.StyleSpan.class, new ArrayList<>());
        assertEquals(1, today.size());
        // this month's page: the 1st (monthly plan) and every Monday (weekly meeting) have entries
        View month = (View) today.get(0).getParent();
        waitFor(() -> !days(month, DotSpan.class, new ArrayList<>()).isEmpty());
        // with the month's markers the screen asks for today's entries: let that answer land before picking a day
        pause(1000);
        // The first dotted cell in tree order is the 1st, which has the monthly plan.
        TextView first = days(month, DotSpan.class, new ArrayList<>()).get(0);
        assertEquals("1", first.getText().toString());
        first.performClick();
        RecyclerView rv = calendar.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Gives the list a size so its rows are laid out and `getChildAt(0)` exists.
        show(rv, 800);
        List<String> row = texts(rv.getChildAt(0));
        // A row reads title, department, then start and end time.
        assertEquals(List.of("月度工作计划", "本部门", "08:30 09:00"), row);
    }
}
