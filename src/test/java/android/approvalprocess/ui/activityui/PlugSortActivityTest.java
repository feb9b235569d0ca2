/*
 * Checks that reordering the Home plugs is saved and shown. From the main menu the sort screen is
 * started for a result. A drag is simulated by calling the drag callback's `onMove` directly.
 * Saving finishes the screen and stores the new list in MMKV under "PLUGS". Delivering the result
 * back makes the menu redraw with OA审批 ahead of ERP审批.
 */
package android.approvalprocess.ui.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.adapter.PlugSortAdapter;
import android.approvalprocess.entities.PlugResult;
import android.approvalprocess.utils.MMkvUtil;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlugSortActivityTest extends AppTestSupport {

    @Test
    public void draggedOrderIsSavedAndShownOnHome() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        ViewGroup day = menu.findViewById(R.id.menu_view);
        // The menu's plug grid fills in after login; sorting before that would start from an empty
        // list.
        waitFor(() -> day.getChildCount() > 0);
        menu.findViewById(R.id.sort).performClick();
        // The sort screen is started for a result; its Intent is kept to deliver the result back.
        Intent open = shadowOf(menu).getNextStartedActivityForResult().intent;
        Activity sort = Robolectric.buildActivity(PlugSortActivity.class, open).setup().get();
        RecyclerView list = sort.findViewById(R.id.recyclerview);
        PlugSortAdapter adapter = (PlugSortAdapter) list.getAdapter();
        // More than three rows means the header and the plugs have loaded.
        waitFor(() -> adapter.getItemCount() > 3);
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout call then gives the list room
        // so view holders for rows 1 and 2 exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // drag ERP审批 (row 1, after the header) onto OA审批 (row 2)
        new ItemDragAndSwipeCallback(adapter.getDraggableController())
                .onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        // The toolbar item R.id.text saves the order and finishes the screen.
        shadowOf(sort).clickMenuItem(R.id.text);
        assertTrue(sort.isFinishing());
        // After the swap the first saved plug has PlugNo "OA".
        assertEquals("OA", MMkvUtil.getMMKV().decodeParcelable("PLUGS", PlugResult.class).getList().get(0).getPlugNo());

        // Only the result code is passed back; the menu reloads the order from storage itself.
        shadowOf(menu).receiveResult(open, shadowOf(sort).getResultCode(), null);
        ViewGroup firstRow = (ViewGroup) day.getChildAt(0);
        // The first row of the Home grid now starts with OA审批 and then ERP审批.
        assertEquals("OA审批", ((TextView) firstRow.getChildAt(0).findViewById(R.id.plugNo)).getText().toString());
        assertEquals("ERP审批", ((TextView) firstRow.getChildAt(1).findViewById(R.id.plugNo)).getText().toString());
    }
}
