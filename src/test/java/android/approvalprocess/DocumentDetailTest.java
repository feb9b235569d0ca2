/*
 * Follows a document from the to-sign list into its detail screen. Opening the document records a
 * sign for the viewer, and forwarding picks a person who is then added to the document. Signing
 * with a feedback text closes the screen and reloads the list. signed looks in the test server's
 * documentSigns rows for a document and user 1001, and confirmSign drives the sign menu item and
 * its text dialog. The second test makes the server refuse the sign and checks that the menu then
 * opens a new dialog.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.entities.MyDocumentListResponse.MyDocumentItemsBean;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentDetailTest extends AppTestSupport {

    /** Opens row i of zhangsan's to-sign list. */
    static Activity openRow(DocumentList list, int i) throws Exception {
        // Goes through DocumentListTest's helpers, so the row is present before it is tapped.
        RecyclerView rv = DocumentListTest.rows(list);
        DocumentListTest.title(rv, i);
        rv.getChildAt(i).performClick();
        return next(list);
    }

    private boolean signed(String docId) {
        // Reads the server's live session data, so it sees sign rows written by requests from the
        // screen.
        return server.session().data.rows("documentSigns").stream()
                .anyMatch(g -> docId.equals(g.get("DocID").getAsString()) && "1001".equals(g.get("UserID").getAsString()));
    }

    private static void confirmSign(Activity detail) {
        // The sign item shows an AlertDialog whose content view is the feedback EditText.
        shadowOf(detail).clickMenuItem(R.id.sign);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("已阅，按时报名");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensSignsItselfForwardsAndSigns() throws Exception {
        DocumentList list = DocumentListTest.openList("zhangsan", "Pass1234");
        Activity detail = openRow(list, 3);
        List<String> shown = texts(detail.findViewById(R.id.taskmainll));
        assertEquals("2024年度培训计划", shown.get(0));
        assertEquals("行政部", shown.get(shown.indexOf("发送部门") + 1));
        assertTrue(shown.contains("年度培训计划.txt"));
        // Opening the detail is expected to record a sign for user 1001 by itself, before any menu
        // action.
        waitFor(() -> signed("D011"));

        shadowOf(detail).clickMenuItem(R.id.send);
        // Forward opens the personal picker for a result, and receiveResult hands back person 1004
        // as if they had been chosen there.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(IndexMainForPersonal.class.getName(), pick.getComponent().getClassName());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ID", "1004"));
        waitFor(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.session().data.find("documents", "ID", "D011").get("UserIDs").toString().contains("1004"));

        confirmSign(detail);
        // A successful sign finishes the detail screen.
        waitFor(detail::isFinishing);
        assertEquals("文件已签收", ShadowToast.getTextOfLatestToast());
        assertTrue(server.session().data.list("documentSigns").toString().contains("\"FeedBack\":\"已阅，按时报名\""));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) DocumentListTest.rows(list).getAdapter();
        // The list activity reloads after the sign, and D011 must drop out of its rows.
        waitFor(() -> rows.getData().stream().noneMatch(r -> "D011".equals(((MyDocumentItemsBean) r).getID()))); // the list reloaded
    }

    @Test
    public void failedSignLeavesSignMenuWorking() throws Exception {
        Activity detail = openRow(DocumentListTest.openList("zhangsan", "Pass1234"), 0);
        Menu menu = ((Toolbar) detail.findViewById(R.id.common_toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.send).isVisible()); // no forward right
        assertTrue(menu.findItem(R.id.sign).isVisible());
        waitFor(() -> signed("D014"));
        // The sign recorded on opening stays in place. Only the later sign from the menu meets the
        // changed document.
        server.session().data.find("documents", "ID", "D014").getAsJsonArray("DeptIDs").remove(0); // withdrawn
        confirmSign(detail);
        // The dialog of the failing attempt is kept, to show that the next menu tap builds a new
        // one.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> "签收失败，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(detail).clickMenuItem(R.id.sign);
        // A new dialog that is showing, together with an unfinished screen, means the failure left
        // the sign action usable.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(detail.isFinishing());
    }
}
