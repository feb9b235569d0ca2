/*
 * Exercises the warehouse-assignment list and its detail screen through the test server. Each test
 * opens the list from the menu plug under one login and drives the detail by clicks. Every child
 * screen's result is handed back by hand with receiveResult, since Robolectric does not deliver a
 * finished activity's result on its own. Afterwards the tests check what the server stored: state,
 * people, units and per-unit review drafts. The last test checks that a failed reload keeps the
 * rows already shown.
 */
package android.approvalprocess.ui.activityui.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import oaserver.Data;
import oaserver.OaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogisticsWorkListActivityTest extends AppTestSupport {

    /**
     * The cast fails if the menu entry leads to any other screen.
     */
    LogisticsWorkListActivity openList() throws Exception {
        return (LogisticsWorkListActivity) plug(login(launch(), "zhangsan", "Pass1234"), "盘库指派");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the summary text of the i-th unit row in the detail's unit container.
     */
    static String unit(ViewGroup units, int i) {
        return ((TextView) units.getChildAt(i).findViewById(R.id.content)).getText().toString();
    }

    /** Ends SelectCompanyActivity with its submit button and hands the result to the detail. */
    static void submitUnit(Activity detail, Activity unit) {
        unit.findViewById(R.id.submit).performClick();
        // receiveResult finds the request by the Intent the detail started, so the unit screen's
        // own Intent is passed, together with the code and data its submit set.
        shadowOf(detail).receiveResult(unit.getIntent(), shadowOf(unit).getResultCode(), shadowOf(unit).getResultIntent());
    }

    @Test
    public void draftEditedWithPickersAndPublished() throws Exception {
        LogisticsWorkListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.title).performClick();
        settle();
        // The popup's list is reached through the package-visible mListPopup field; its first
        // entry narrows the two rows to one.
        RecyclerView popup = list.mListPopup.getContentView().findViewById(R.id.recyclerview);
        popup.getLayoutManager().findViewByPosition(0).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        Activity detail = next(list);
        // The wait is on the loaded code because the detail fills its fields only after its fetch
        // returns.
        waitFor(() -> "PKZP20240601".equals(text(detail, R.id.code)));
        assertEquals("浙江", text(detail, R.id.area));
        ViewGroup units = detail.findViewById(R.id.groupll);
        assertEquals(2, units.getChildCount());

        // the unit-type boxes come back from LocationType ("仓库;运输")
        units.getChildAt(0).findViewById(R.id.edit).performClick();
        Activity edit = next(detail);
        // dw2 already ticked shows that the saved LocationType was split back into the boxes;
        // ticking dw3 adds a third type, which the row then shows joined with ';'.
        assertTrue(((CompoundButton) edit.findViewById(R.id.dw2)).isChecked());
        ((CompoundButton) edit.findViewById(R.id.dw3)).setChecked(true);
        submitUnit(detail, edit);
        assertTrue(unit(units, 0), unit(units, 0).contains("仓库;运输;货代"));
        // the hand-typed unit (no LocationCode) goes back with its saved name
        units.getChildAt(1).findViewById(R.id.edit).performClick();
        Activity typed = next(detail);
        ((CompoundButton) typed.findViewById(R.id.yes)).setChecked(true);
        submitUnit(detail, typed);
        assertTrue(unit(units, 1), unit(units, 1).contains("甬江货运代理") && unit(units, 1).contains("盘库: 是"));
        // Deleting the hand-typed unit leaves only the edited one, so the unit added next becomes
        // index 1 of the saved details.
        units.getChildAt(1).findViewById(R.id.del).performClick();
        assertEquals(1, units.getChildCount());

        // a new unit picked from the ERP warehouses
        detail.findViewById(R.id.group).performClick();
        Activity add = next(detail);
        add.findViewById(R.id.company).performClick();
        Activity picker = next(add);
        ListView locations = picker.findViewById(R.id.listview);
        waitFor(() -> locations.getAdapter().getCount() == 5);
        // Position 3 of the 5 locations is chosen and the picker's menu item confirms it; that
        // result goes to the add screen, not to the detail.
        locations.performItemClick(null, 3, 3);
        shadowOf(picker).clickMenuItem(R.id.text);
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("无锡钢材城中心库", text(add, R.id.company));
        ((CompoundButton) add.findViewById(R.id.dw1)).setChecked(true);
        ((CompoundButton) add.findViewById(R.id.cb2)).setChecked(true);
        submitUnit(detail, add);
        assertEquals(2, units.getChildCount());

        // the people as the person picker returns them
        detail.findViewById(R.id.user).performClick();
        Intent people = shadowOf(detail).getNextStartedActivity();
        // The person picker is not run. Its result is given as semicolon-joined IDs and names, the
        // same shape that the saved UserIDs and the review's UserNames keep.
        shadowOf(detail).receiveResult(people, Activity.RESULT_OK, new Intent().putExtra("ID", "1001;1003").putExtra("COMMON", "张三;王五"));
        shadowOf(detail).clickMenuItem(R.id.save);
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        JsonObject a = server.session().data.find("warehouseAssignments", "ID", "A03");
        assertEquals("1", Data.str(a, "State"));
        assertEquals("1001;1003", Data.str(a, "UserIDs"));
        JsonArray details = a.getAsJsonArray("WarehouseAssignmentDetails");
        assertEquals("仓库;运输;货代", Data.str(details.get(0).getAsJsonObject(), "LocationType"));
        JsonObject added = details.get(1).getAsJsonObject();
        assertEquals("CK005", Data.str(added, "LocationCode"));
        assertEquals("2", Data.str(added, "Type"));
        // publishing opened a draft review of each unit
        JsonObject review = server.session().data.find("warehouseInvestigates", "AssignmentDetailID", Data.str(added, "ID"));
        assertEquals("无锡钢材城中心库", Data.str(review, "LocationName"));
        assertEquals("张三;王五", Data.str(review, "UserNames"));

        // Handing the detail's RESULT_OK back makes the list reload; still narrowed by the popup
        // choice, it is now empty because its one draft was published.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void newUnitsAreEditedAndDeletedByTheirRowAndPublishNeedsUnits() throws Exception {
        LogisticsWorkListActivity list = openList();
        // A new assignment opens with the logged-in user preset. Saving it with no units only
        // shows a toast, and the screen stays open.
        shadowOf(list).clickMenuItem(R.id.add);
        Activity detail = next(list);
        assertEquals("张三", text(detail, R.id.user));
        shadowOf(detail).clickMenuItem(R.id.save);
        waitFor(() -> "请添加考察单位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());

        ViewGroup units = detail.findViewById(R.id.groupll);
        // Three units are typed in by name with the type switch off. Two share a name, so the
        // later delete and edit must act on the tapped row, not on the first row with that name.
        for (String name : new String[] {"甬江码头", "甬江码头", "舟山堆场"}) {
            detail.findViewById(R.id.group).performClick();
            Activity add = next(detail);
            ((com.rey.material.widget.Switch) add.findViewById(R.id.type)).setChecked(false);
            ((EditText) add.findViewById(R.id.editcompany)).setText(name);
            ((CompoundButton) add.findViewById(R.id.dw4)).setChecked(true);
            // the third, edited again below, has no 汇总方式 ticked
            ((CompoundButton) add.findViewById(R.id.cb1)).setChecked(units.getChildCount() < 2);
            ((CompoundButton) add.findViewById(units.getChildCount() == 1 ? R.id.yes : R.id.no)).setChecked(true);
            submitUnit(detail, add);
        }
        // the second of two like-named units goes, and the third is the one edited
        units.getChildAt(1).findViewById(R.id.del).performClick();
        // After row 1 (the second 甬江码头, marked yes) is removed, row 0 still shows 盘库: 否, so the
        // unit left is the first one.
        assertTrue(unit(units, 0), unit(units, 0).contains("盘库: 否"));
        units.getChildAt(1).findViewById(R.id.edit).performClick();
        Activity edit = next(detail);
        ((EditText) edit.findViewById(R.id.editcompany)).setText("舟山货运站");
        submitUnit(detail, edit);
        assertTrue(unit(units, 0).contains("甬江码头"));
        assertTrue(unit(units, 1).contains("舟山货运站"));

        // draft saves without publishing: State stays 0 and the new record is the fifth of
        // warehouseAssignments, index 4.
        shadowOf(detail).clickMenuItem(R.id.draft);
        waitFor(detail::isFinishing);
        JsonObject a = server.session().data.rows("warehouseAssignments").get(4);
        assertEquals("0", Data.str(a, "State"));
        assertTrue(Data.str(a, "Number").startsWith("PKZP"));
        JsonArray saved = a.getAsJsonArray("WarehouseAssignmentDetails");
        assertEquals(2, saved.size());
        // each new unit gets its own ID
        assertNotEquals(Data.str(saved.get(0).getAsJsonObject(), "ID"), Data.str(saved.get(1).getAsJsonObject(), "ID"));
    }

    @Test
    public void failedReloadShowsItsErrorAndKeepsTheRows() throws Exception {
        LogisticsWorkListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // From here the list endpoint answers with an error. The wait stops at either a toast or a
        // change in row count, so the two assertions then tell which one happened.
        server.register("GetWarehouseAssignmentList", (req, s) -> OaServer.error("指派单查询失败"));
        list.onRefreshListener.onRefresh();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || rows.getAdapter().getItemCount() != 2);
        assertEquals("指派单查询失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
