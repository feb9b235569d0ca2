/*
 * Drives the report screens through Robolectric against the per-test server. It checks which rows
 * of the report list open a web page and which open the native grid, then reads the grid's cells,
 * its linked scrolling and its switch between months. The helpers run in a set order: openReports
 * logs in and lays the list out, openGrid taps its first row and waits for the month label, and
 * pickMonth works the two wheels of the date dialog. cells flattens the grid panel to text so that
 * assertions can index into it.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.approvalprocess.ui.activityui.ReportStatisticsActivity;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaobiaoListTest extends AppTestSupport {

    /** The report list as the Home plug 报表中心 opens it, shown. */
    private static RecyclerView openReports() throws Exception {
        // The activity that login returns is used only as the Context of the intent below, because
        // the report screen is built directly instead of through a Home tap.
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        Activity reports = Robolectric.buildActivity(ReportStatisticsActivity.class,
                new Intent(menu, ReportStatisticsActivity.class).putExtra("back", true)).setup().get();
        RecyclerView rv = reports.findViewById(R.id.recyclerview);
        // Rows come from the server on another thread, so waitFor keeps idling the main looper
        // until the adapter holds at least one row.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView binds no children, and getChildAt in
        // the tests would return null.
        show(rv, 800);
        return rv;
    }

    /** The grid report, opened from the report list's AppForm row, first month loaded. */
    private static Activity openGrid(RecyclerView rv) throws Exception {
        rv.getChildAt(0).performClick();
        Activity grid = next((Activity) rv.getContext());
        // The date label stays empty until the first month has been handled, so text in it means
        // the grid can be read.
        waitFor(() -> ((TextView) grid.findViewById(R.id.id_date)).getText().length() > 0);
        // One more idle drains the posts queued after the label was set, so the cells are in place
        // before the grid is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return grid;
    }

    private static List<String> cells(Activity grid) {
        return texts(grid.findViewById(R.id.id_llpanel));
    }

    /** Picks a month on the year and month wheels the date label opens. */
    private static void pickMonth(Activity grid, int year, int month) {
        grid.findViewById(R.id.id_date).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in view order, and the code takes the first as the year and the
        // second as the month.
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void reportListOpensGridOrBrowserAndGridFollowsMonth() throws Exception {
        RecyclerView rv = openReports();
        assertEquals(List.of("客户考核报表", "销售日报", "资金日报（测试）"), texts(rv));
        rv.getChildAt(1).performClick();
        // A web report opens WebViewActivity with a URL built from the report code and the
        // logged-in user id, 1001 here.
        Intent web = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/reports/view.aspx?code=sales-day&deviceid=&appid=&userid=1001", web.getStringExtra("url"));

        Activity grid = openGrid(rv);
        assertEquals("客户考核报表", ((TextView) grid.findViewById(R.id.id_bbtitle)).getText().toString());
        assertEquals("2024年05月", ((TextView) grid.findViewById(R.id.id_date)).getText().toString());
        List<String> cells = cells(grid);
        assertEquals(List.of("客户", "目标(万元)", "合同额(万元)", "回款(万元)", "完成率", "回款率", "东北板材"), cells.subList(0, 7));
        // These are the last row's figures: target 2530, contract 2379 and collected 2176 give
        // 2379/2530 ≈ 94.0% and 2176/2379 ≈ 91.5%.
        assertEquals(List.of("2530", "2379", "2176", "94.0%", "91.5%"), cells.subList(cells.size() - 5, cells.size()));

        // the header row scrolls along with the grid; the customer column stays put
        ViewGroup panel = grid.findViewById(R.id.id_llpanel);
        // The panel's first child is the header row, and its second child is the header's
        // scroller. The body's scroller sits one level deeper.
        HorizontalScrollView header = (HorizontalScrollView) ((ViewGroup) panel.getChildAt(0)).getChildAt(1);
        HorizontalScrollView body = (HorizontalScrollView) ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).getChildAt(1);
        // A width of 200 px is narrower than the columns, and the layout gives the scrollers a
        // range. Without it scrollTo would be clamped to 0.
        panel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 200, 800);
        body.scrollTo(150, 0);
        assertEquals(150, header.getScrollX());

        pickMonth(grid, 2024, 4);
        // The label changes before the new cells arrive, so the wait also requires the panel to
        // hold cells again.
        waitFor(() -> "2024年04月".contentEquals(((TextView) grid.findViewById(R.id.id_date)).getText()) && !cells(grid).isEmpty());
        assertEquals("34.3%", cells(grid).get(cells(grid).indexOf("350") + 3)); // 东北板材: 120 of 350
    }

    @Test
    public void monthWithoutDataStopsLoadingAndSaysSo() throws Exception {
        Activity grid = openGrid(openReports());
        pickMonth(grid, 2023, 1);
        // The toast joins the month, written as yyyy-MM, with the no-data message.
        waitFor(() -> "2023-01暂无报表数据".equals(ShadowToast.getTextOfLatestToast()));
        // After the empty answer, the loading overlay must be hidden and its frame animation
        // stopped.
        assertEquals(View.GONE, grid.findViewById(R.id.login_loading).getVisibility());
        assertFalse(((android.graphics.drawable.AnimationDrawable) grid.findViewById(R.id.loading_view).getBackground()).isRunning());
    }
}
