/*
 * Tests inviting others to handle an OA task. openInvite reaches the invite screen through a task
 * detail's handling menu and presses add. pickBySearch adds one person through the search screen
 * and hands the result back to the picker by hand. The tests then check the picker's selected
 * panel, the approvers the server stores after submitting, the refusal shown when the task has
 * already ended, and the removal of one invitee tile.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.ui.activityui.oa.OaTaskDetail;
import android.approvalprocess.ui.activityui.oa.OaTaskDetailTest;
import android.content.Intent;
import android.slcore.listview.PullDownView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteHandleTest extends AppTestSupport {

    /** InviteHandle from OA1002's 处理 menu, its person picker already started. */
    static Activity openInvite() throws Exception {
        OaTaskDetail detail = OaTaskDetailTest.openRow(OaTaskDetailTest.openList(login(launch(), "zhangsan", "Pass1234"), 3), 0);
        detail.findViewById(R.id.dealwithtabitem).performClick();
        // The handling menu is a dialog, so its option is found by text in the dialog window's
        // decor view.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请处理").performClick();
        Activity invite = next(detail);
        // Pressing add starts the person picker; callers take it up with next(invite).
        invite.findViewById(R.id.invitepersonaladdbtn).performClick();
        return invite;
    }

    @Test
    public void inviteesPickedBySearchAndByDepartmentJoinTheStep() throws Exception {
        Activity invite = openInvite();
        Activity picker = next(invite);

        // a person found by search
        pickBySearch(picker, "wangwu");

        // then one from a department's people: the list starts with the searched one kept
        PullDownView depts = (PullDownView) find(picker.getWindow().getDecorView(), R.id.departmentpdvlist);
        // Waits until the department list has loaded from the server before a row is clicked.
        waitFor(() -> allText(depts).contains("信息技术部"));
        ListView dl = depts.getListView();
        // Row positions count the list's header views, so the offset is added before the data
        // index.
        clickRow(dl, dl.getHeaderViewsCount() + 2);
        Activity users = next(picker);
        // The users screen opens with the person already picked by search in its selected panel,
        // so picks carry over between the two ways of choosing.
        assertTrue(allText(users.findViewById(R.id.selectedPanel)).contains("王五"));
        ListView ul = users.findViewById(R.id.userlistpdvlist);
        waitFor(() -> ul.getAdapter() != null && ul.getAdapter().getCount() == 1);
        clickRow(ul, 0);
        users.findViewById(R.id.btSave).performClick();
        // The picker's panel lists each picked name on its own line, in the order they were
        // picked.
        assertEquals("王五\n李四\n", allText(picker.findViewById(R.id.selectedPanel)));

        // positions and groups are there too
        picker.findViewById(R.id.jobstabitem).performClick();
        PullDownView jobs = (PullDownView) find(picker.getWindow().getDecorView(), R.id.jobspdvlist);
        // The jobs tab is only checked for loading its rows; nothing is picked from it.
        waitFor(() -> jobs != null && jobs.getListView().getAdapter() != null && allText(jobs).contains("软件工程师"));

        picker.findViewById(R.id.btSave).performClick();
        assertTrue(picker.isFinishing());
        ((EditText) invite.findViewById(R.id.invitehandlemeaning)).setText("请协助审核合同");
        ((RadioButton) invite.findViewById(R.id.inviteotherandkeepmine)).setChecked(true);
        shadowOf(invite).clickMenuItem(R.id.text);
        waitFor(invite::isFinishing);
        // With the keep-mine option chosen, the first node's stored approvers begin with the
        // account's own id 1001, followed by two more ids.
        assertEquals("[\"1001\",\"1003\",\"1002\"]",
                server.session().data.find("oaTasks", "TodoID", "OA1002").getAsJsonArray("Nodes").get(0).getAsJsonObject().get("Approvers").toString());
    }

    @Test
    public void aRefusalIsShownAndTheWaitEnds() throws Exception {
        Activity invite = openInvite();
        Activity picker = next(invite);
        pickBySearch(picker, "lisi");
        picker.findViewById(R.id.btSave).performClick();
        ((EditText) invite.findViewById(R.id.invitehandlemeaning)).setText("请协助");
        ((RadioButton) invite.findViewById(R.id.inviteotherandhiddenmine)).setChecked(true);
        // meanwhile the task was finished elsewhere
        server.session().data.find("oaTasks", "TodoID", "OA1002").addProperty("State", "done");
        shadowOf(invite).clickMenuItem(R.id.text);
        // The server refuses because the task's state was set to done; the toast shows the
        // refusal.
        waitFor(() -> "流程已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The waiting dialog is closed, and the invite screen stays open rather than finishing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(invite.isFinishing());
    }

    @Test
    public void deletingOneInviteeTileKeepsTheOther() throws Exception {
        Activity invite = openInvite();
        Activity picker = next(invite);
        pickBySearch(picker, "wangwu");
        pickBySearch(picker, "lisi");
        picker.findViewById(R.id.btSave).performClick();
        LinearLayout tiles = invite.findViewById(R.id.invitepersonalcontainer);
        assertEquals("王五\n李四\n", shownText(tiles));
        // tap a tile, then backspace in the edit box after the tiles
        find(tiles, "王五").performClick();
        // The text view found by empty text is the edit box after the tiles; a backspace key-up
        // there removes the tile that was tapped just before.
        find(tiles, "").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("李四\n", shownText(tiles));
    }

    /** Adds the one person the search finds to the picker's choice. */
    public static void pickBySearch(Activity picker, String text) throws Exception {
        picker.findViewById(R.id.btnadd).performClick();
        // The request intent is read before next() takes the started activity, so the result can
        // later be delivered against that same request.
        Intent asked = shadowOf(picker).peekNextStartedActivityForResult().intent;
        Activity search = next(picker);
        ((EditText) search.findViewById(R.id.etSearch)).setText(text);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its first row as a child view, so its checkbox
        // can be reached.
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        ((SuperTextView) found.getChildAt(0)).getCheckBox().setChecked(true);
        shadowOf(search).clickMenuItem(R.id.text);
        // Robolectric does not pass results between activities built separately, so the search
        // screen's result intent is handed to the picker here.
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }
}
