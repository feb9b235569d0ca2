/*
 * Walks the logistics query screen: paging from 10 to 12 rows, opening the filter screen, and
 * choosing an area and a transport mode in dialogs. The filter result is handed back to the list
 * by hand, and the test checks the filtered first page. It then opens a row's detail and checks
 * its info and contact lists.
 */
package android.approvalprocess.ui.activityui.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransportListActivityTest extends AppTestSupport {

    @Test
    public void pagesFiltersByAreaAndModeAndOpensTheDetail() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        Activity list = plug(menu, "物流查询");
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolling to the last of the first 10 rows makes the list fetch the next page, which
        // adds 2 rows.
        rows.scrollToPosition(9);
        settle();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        shadowOf(list).clickMenuItem(R.id.filter);
        Activity filter = next(list);
        // the area picker opens again after a cancel, the second time at once from the SQLite cache
        filter.findViewById(R.id.rlFromProvince).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        ((AlertDialog) cancelled).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        filter.findViewById(R.id.rlFromProvince).performClick();
        AlertDialog area = (AlertDialog) ShadowDialog.getLatestDialog();
        // assertNotSame shows that a new dialog was built after the cancel, rather than the
        // dismissed one being shown again.
        assertNotSame(cancelled, area);
        // Confirming without moving any choice keeps the dialog's default, which the field shows
        // as three parts joined by '-'.
        area.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("上海市-上海-宝山区", ((TextView) filter.findViewById(R.id.tvFromProvince)).getText().toString());
        filter.findViewById(R.id.rlcklx).performClick();
        // The mode list is a separate AlertDialog, so the wait is for any dialog other than the
        // area one; position 1 of its list gives 公路.
        waitFor(() -> ShadowDialog.getLatestDialog() != area);
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        modes.performItemClick(null, 1, 1);
        assertEquals("公路", ((TextView) filter.findViewById(R.id.tvcklx)).getText().toString());
        filter.findViewById(R.id.btsure).performClick();
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // page 1 of the filtered list (the request had been on page 2)
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();
        // The row's destination field joins city and district with a space.
        assertEquals("南京 栖霞区", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.To)).getText().toString());

        tapRow(rows, 0);
        Activity detail = next(list);
        ListView info = detail.findViewById(R.id.lvmainInfo), contacts = detail.findViewById(R.id.lvUserInfo);
        waitFor(() -> contacts.getAdapter() != null);
        // Row 0 is built straight from the adapter, so the check does not depend on the ListView
        // having been laid out.
        assertEquals("沪宁物流有限公司", ((TextView) info.getAdapter().getView(0, null, info).findViewById(R.id.tvValue)).getText().toString());
        assertEquals(1, contacts.getAdapter().getCount());
    }
}
