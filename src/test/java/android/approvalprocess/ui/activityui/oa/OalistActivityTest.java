/*
 * Drives the OA task list screen through real clicks under Robolectric. One test narrows the list
 * with the search panel's template picker, sort picker and keyword, then checks the intent a row
 * sends to the detail screen. The other invites a colleague from a task's detail and unfollows a
 * task, waiting after each for the list adapter to reload. Both tests log in and open the list
 * through OaTaskDetailTest helpers. The subjects helper turns adapter rows into one bracketed
 * string, so a whole list, order included, is compared in a single assertion.
 */
package android.approvalprocess.ui.activityui.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.InviteHandleTest;
import android.approvalprocess.R;
import android.approvalprocess.adapter.OaListAdapter;
import android.approvalprocess.entities.TaskItemParamEntity;
import android.approvalprocess.entities.TodoEntity;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.slcore.entitys.BaseGsonEntity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OalistActivityTest extends AppTestSupport {

    @Test
    public void todoListNarrowedByTemplateAndSortedOpensDetail() throws Exception {
        OalistActivity list = OaTaskDetailTest.openList(login(launch(), "zhangsan", "Pass1234"), 3);
        OaListAdapter adapter = OaTaskDetailTest.adapter(list);
        // The starting order is fixed here so that the filtered and sorted result below can be
        // seen to differ from it.
        assertEquals("[王五的合同用章申请, 李四的差旅费用报销, 王五的办公用品报销]", subjects(adapter.getData()));

        // the search panel: template 费用报销 (type 财务类), order 最早流程, then a keyword
        shadowOf(list).clickMenuItem(R.id.text);
        // Each picker is taken as the screen started by the one that opened it, so the search
        // screen is the parent of both pickers.
        Activity search = next(list);
        search.findViewById(R.id.imgtemplate).performClick();
        Activity templates = next(search);
        ListView tl = templates.findViewById(R.id.workflowtemplv);
        clickRow(tl, 1);
        clickRow(tl, 2);
        shadowOf(templates).clickMenuItem(R.id.text);
        // The confirm menu item must close the template picker, which returns the choice to the
        // search screen before the sort picker is opened.
        assertTrue(templates.isFinishing());
        search.findViewById(R.id.imgSort).performClick();
        Activity orders = next(search);
        clickRow(orders.findViewById(R.id.orderspdvlist), 4);
        shadowOf(orders).clickMenuItem(R.id.text);
        // The two labels on the search screen show that both picks came back from their pickers.
        assertEquals("费用报销", ((TextView) search.findViewById(R.id.tvtemplate)).getText().toString());
        assertEquals("最早流程", ((TextView) search.findViewById(R.id.tvSort)).getText().toString());
        search.findViewById(R.id.btsure).performClick();
        // Loading is asynchronous, so the test polls until the adapter holds the two matching
        // rows. They appear in the reverse of their starting relative order, which comes from the
        // 最早流程 sort.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("[王五的办公用品报销, 李四的差旅费用报销]", subjects(adapter.getData()));

        shadowOf(list).clickMenuItem(R.id.text);
        search = next(list);
        ((EditText) search.findViewById(R.id.etkeyword)).setText("李四");
        search.findViewById(R.id.btsure).performClick();
        // Only the row count is polled here; which row survived is checked below through the
        // detail intent.
        waitFor(() -> adapter.getData().size() == 1);

        // a row opens the task with its place in the list
        ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OaTaskDetail.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row as JSON under PariKeys.TaskDataListKey. DataTotal is 1
        // because the filtered list holds exactly one row.
        TaskItemParamEntity item = BaseGsonEntity.FromJson(detail.getStringExtra(PariKeys.TaskDataListKey), TaskItemParamEntity.class);
        assertEquals("OA1001", item.TaskDataItem.TodoID);
        assertEquals(1, item.DataTotal);
    }

    @Test
    public void anInviteAndAnUnfollowReloadTheList() throws Exception {
        OalistActivity list = OaTaskDetailTest.openList(login(launch(), "zhangsan", "Pass1234"), 3);
        OaListAdapter rows = OaTaskDetailTest.adapter(list);
        OaTaskDetail detail = OaTaskDetailTest.openRow(list, 0);
        detail.findViewById(R.id.dealwithtabitem).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请处理").performClick();
        // The request intent is only peeked, so next(detail) can still open the invite screen, and
        // the same intent can be replayed as the result below.
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity invite = next(detail);
        invite.findViewById(R.id.invitepersonaladdbtn).performClick();
        Activity picker = next(invite);
        InviteHandleTest.pickBySearch(picker, "lisi");
        picker.findViewById(R.id.btSave).performClick();
        ((EditText) invite.findViewById(R.id.invitehandlemeaning)).setText("请协助");
        ((RadioButton) invite.findViewById(R.id.inviteotherandhiddenmine)).setChecked(true);
        shadowOf(invite).clickMenuItem(R.id.text);
        waitFor(invite::isFinishing);
        // Robolectric does not pass results between activities on its own, so the invite screen's
        // result code is handed back to the detail screen by hand. The list is then expected to
        // drop from three rows to two.
        shadowOf(detail).receiveResult(asked, shadowOf(invite).getResultCode(), null);
        waitFor(() -> rows.getData().size() == 2);

        OaTaskDetailTest.switchList(list, "关注");
        waitFor(() -> "[李四的周末加班申请]".equals(subjects(rows.getData())));
        // Tapping the attention tab on the only followed task should leave the followed list
        // empty.
        OaTaskDetailTest.openRow(list, 0).findViewById(R.id.attentiontabitem).performClick();
        waitFor(() -> rows.getData().isEmpty());
    }

    /**
     * List.toString joins the subjects with ", " inside brackets. Three rows give "[a, b, c]" and
     * an empty list gives "[]".
     */
    static String subjects(List<TodoEntity> rows) {
        return rows.stream().map(t -> t.Subject).collect(Collectors.toList()).toString();
    }
}
