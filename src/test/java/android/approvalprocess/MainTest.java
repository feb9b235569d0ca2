/*
 * Tests the task list screen's three tabs against the test server. It checks row counts per tab,
 * switching tabs from the older Home menu, reordering the to-do list through the order panel,
 * narrowing it by workflow templates and then by keyword, and opening a row's detail. The helpers
 * view, page, rows and rowText reach views inside the tab pages by searching from the window's
 * decor view.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.entities.TaskItemParamEntity;
import android.approvalprocess.ui.activityui.oa.OaTaskDetail;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.listview.PullDownView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestSupport {

    @Test
    public void tabsListTasksByStatusHomeSwitchesAndFiltersNarrow() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        Main main = Robolectric.buildActivity(Main.class, new Intent(menu, Main.class)).setup().get();
        waitFor(() -> rows(main, R.id.todopdvlist) == 3);
        assertEquals("王五的合同用章申请", rowText(main, R.id.todopdvlist, 0));

        main.findViewById(R.id.hasdotabitem).performClick();
        waitFor(() -> rows(main, R.id.hasdopdvlist) == 2);

        // the older menu switches the tabs
        Home home = Robolectric.buildActivity(Home.class, new Intent(main, Home.class)).setup().get();
        // Home finishes itself, and Main then shows the my-doing tab with a single row.
        home.findViewById(R.id.btnmydoingll).performClick();
        assertTrue(home.isFinishing());
        waitFor(() -> rows(main, R.id.mydoingpdvlist) == 1);
        assertEquals("张三的年假申请", rowText(main, R.id.mydoingpdvlist, 0));

        // to do: sort by the order panel (most important first), then filter by template and keyword
        main.findViewById(R.id.todotabitem).performClick();
        find(page(main, R.id.todopdvlist), R.id.btnorderll).performClick();
        // The order panel opens as a popup window, which is reached through the shadow
        // application's latest popup.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView orders = panel.findViewById(R.id.orderspdvlist);
        waitFor(() -> orders.getAdapter() != null);
        orders.performItemClick(orders.getAdapter().getView(1, null, orders), 1, 0);
        panel.measure(0, 0);
        panel.layout(0, 0, 1000, 2000);
        find(panel, "确定").performClick();
        waitFor(() -> "李四的差旅费用报销".equals(rowText(main, R.id.todopdvlist, 0)));
        // After confirming, the first row changes and the order label shows the chosen order's
        // name.
        assertEquals("最紧急", ((TextView) find(page(main, R.id.todopdvlist), R.id.ordernametv)).getText().toString());

        find(page(main, R.id.todopdvlist), R.id.screeningtv).performClick();
        Activity screening = next(main);
        screening.findViewById(R.id.workflowtempll).performClick();
        Activity templates = next(screening);
        ListView tl = templates.findViewById(R.id.workflowtemplv);
        clickRow(tl, 1);
        clickRow(tl, 2);
        shadowOf(templates).clickMenuItem(R.id.text);
        // Saving the template choice finishes both the template list and the screening screen
        // together.
        assertTrue(templates.isFinishing() && screening.isFinishing());
        waitFor(() -> rows(main, R.id.todopdvlist) == 2);

        find(page(main, R.id.todopdvlist), R.id.dissearchresulttv).performClick();
        Activity search = next(main);
        EditText key = search.findViewById(R.id.searchet);
        key.setText("办公");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword narrows the list that is already filtered by template, from two rows to one.
        waitFor(() -> rows(main, R.id.todopdvlist) == 1);
        assertEquals("王五的办公用品报销", rowText(main, R.id.todopdvlist, 0));

        ListView lv = ((PullDownView) view(main, R.id.todopdvlist)).getListView();
        lv.performItemClick(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), lv.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OaTaskDetail.class.getName(), detail.getComponent().getClassName());
        // The detail is started with the clicked task serialized as JSON under TaskDataListKey.
        TaskItemParamEntity item = BaseGsonEntity.FromJson(detail.getStringExtra(PariKeys.TaskDataListKey), TaskItemParamEntity.class);
        assertEquals("OA1006", item.TaskDataItem.TodoID);
    }

    /** A view by id, also inside the tabs' windows (which findViewById does not enter). */
    static View view(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    /** The tab page (an embedded window) that holds the view. */
    static View page(Activity a, int id) {
        View v = view(a, id);
        while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
        return v;
    }

    static int rows(Activity a, int id) {
        PullDownView pdv = (PullDownView) view(a, id);
        // Returns -1 until the list and its adapter exist, so a wait for a row count keeps waiting
        // instead of failing.
        if (pdv == null || pdv.getListView() == null || pdv.getListView().getAdapter() == null) return -1;
        ListView lv = pdv.getListView();
        // Header and footer views are not counted: five items with one header and one footer give
        // 3.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static String rowText(Activity a, int id, int position) {
        ListView lv = ((PullDownView) view(a, id)).getListView();
        // Builds the row view fresh from the adapter instead of reading on-screen children, so no
        // layout pass is needed.
        View row = lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
        return ((TextView) row.findViewById(R.id.Subject)).getText().toString();
    }
}
