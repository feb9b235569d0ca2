/*
 * A Robolectric test of the work-delegation list, opened from the Mine tab: it checks which rows
 * offer cancelling and that cancelling one removes it on screen and on the server.
 */
package android.approvalprocess.ui.activityui.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.ui.activityui.tabs.MineFragmentTest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkDelegateListActivityTest extends AppTestSupport {

    @Test
    public void listsOwnDelegationsAndCancelsOne() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        MineFragmentTest.openMine(menu).findViewById(R.id.work).performClick();
        Activity list = next(menu);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Attached child views are counted, and this works because both delegations fit on screen.
        waitFor(() -> rv.getChildCount() == 2);
        View first = rv.getChildAt(0);
        assertEquals("受委托人: 李四", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The second delegation shows no cancel button, so only the first one can be cancelled.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.btn_sure).getVisibility());
        // Cancelling asks for confirmation, and the positive button confirms it.
        first.findViewById(R.id.btn_sure).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("受委托人: 赵六", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The server's workDelegations table keeps exactly one row for UserID 1001, the one still
        // listed.
        assertEquals(1, server.session().data.rows("workDelegations").stream()
                .filter(d -> "1001".equals(d.get("UserID").getAsString())).count());
    }
}
