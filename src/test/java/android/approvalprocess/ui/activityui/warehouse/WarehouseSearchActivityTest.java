/*
 * Robolectric tests of warehouse search, opened as a menu plugin. The first test pages the list,
 * applies the city and railway-siding filters from WarehouseConditionActivity, and opens a detail
 * whose contact can be called. The second makes the server fail a reload and checks the error
 * toast, and that the rows stay. lists() collects a dialog's ListViews so the city picker can be
 * driven.
 */
package android.approvalprocess.ui.activityui.warehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oaserver.OaServer;

@RunWith(RobolectricTestRunner.class)
public class WarehouseSearchActivityTest extends AppTestSupport {

    /** The ListViews of a dialog's content, in order. */
    static List<ListView> lists(View v, List<ListView> into) {
        // A pre-order depth-first walk, so ListViews come out in layout order: the outer level
        // first.
        if (v instanceof ListView) into.add((ListView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    @Test
    public void pagesFiltersByCityAndFlagAndShowsContactsToCall() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        Activity search = plug(menu, "仓库查询");
        RecyclerView rows = search.findViewById(R.id.recyclerview);
        // The first page holds 10 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolling to the last row triggers loading more, and 12 means a second page of 2 rows
        // was added.
        rows.scrollToPosition(9);
        settle();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        // The filter menu item starts WarehouseConditionActivity.
        shadowOf(search).clickMenuItem(R.id.filter);
        Activity filter = next(search);
        settle();
        // city: 上海市 / 上海, from GetERPCity
        waitFor(() -> ((WarehouseConditionActivity) filter).proviceItems.size() == 3);
        filter.findViewById(R.id.areall).performClick();
        // The city picker's dialog has two ListViews: the first for the outer level and the second
        // for the inner level.
        List<ListView> picker = lists(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        picker.get(0).performItemClick(null, 0, 0);
        picker.get(1).performItemClick(null, 0, 0);
        assertEquals("上海", ((TextView) filter.findViewById(R.id.area)).getText().toString());
        // 铁路专用线: 是
        filter.findViewById(R.id.railwayll).performClick();
        // The railway-siding options are a MaterialDialog list, and position 1 is the option
        // picked.
        MaterialDialog flags = (MaterialDialog) ShadowDialog.getLatestDialog();
        settle();
        flags.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        filter.findViewById(R.id.search).performClick();
        // The filter's result is handed to the search screen by hand, with its request intent,
        // result code and result intent.
        shadowOf(search).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // page 1 of the filtered list (the request had been on page 2)
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("上海宝山钢材物流园", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.Subject)).getText().toString());

        // Row 0 is opened, the first filtered warehouse.
        tapRow(rows, 0);
        Activity detail = next(search);
        ListView info = detail.findViewById(R.id.lvmainInfo), contacts = detail.findViewById(R.id.lvUserInfo);
        waitFor(() -> contacts.getAdapter() != null);
        // The detail's info list has 14 entries.
        assertEquals(14, info.getAdapter().getCount());
        // Row 0 is built straight from the adapter, so no layout of the contact list is needed.
        View contact = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("周仓管", ((TextView) contact.findViewById(R.id.tvName)).getText().toString());
        contact.findViewById(R.id.callmobile).performClick();
        // The call button starts an intent whose data is a tel: URI holding the contact's mobile
        // number.
        assertEquals("tel:13911110001", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedReloadShowsItsErrorAndKeepsTheRows() throws Exception {
        WarehouseSearchActivity search = (WarehouseSearchActivity) plug(login(launch(), "zhangsan", "Pass1234"), "仓库查询");
        RecyclerView rows = search.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // From now on the server answers WarehouseSearch with this error.
        server.register("WarehouseSearch", (req, s) -> OaServer.error("仓库查询失败"));
        // The refresh listener is called directly, as a pull-to-refresh would do.
        search.onRefreshListener.onRefresh();
        // The wait also ends if the row count changes, so a list that was wrongly cleared fails at
        // the assertions below.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || rows.getAdapter().getItemCount() != 10);
        assertEquals("仓库查询失败", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows.getAdapter().getItemCount());
    }
}
