/*
 * Robolectric tests that drive the main menu's Messages tab after logging in against the test
 * server held by AppTestSupport. list() finds one tab's RecyclerView through the page's fragment
 * adapter and lays it out at a fixed size, so that its rows get view holders. count() reads the
 * adapter's data size. The tests cover the unread list and badge, opening the OA task behind a
 * message, read-all, and the paged read tab.
 */
package android.approvalprocess.ui.activityui.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.entities.MessageItem;
import android.approvalprocess.entities.TaskItemParamEntity;
import android.approvalprocess.ui.activityui.oa.OaTaskDetail;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.library.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import oaserver.Data;
import oaserver.OaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends AppTestSupport {

    /** The list of the Messages page's tab (0 unread, 1 read), laid out. */
    static RecyclerView list(Activity menu, int tab) {
        // The page fragment is looked up by the tag that equals its class name, and
        // mAdapter.getItem(tab) gives the fragment of that tab.
        MessageFragment page = (MessageFragment) ((FragmentActivity) menu).getSupportFragmentManager()
                .findFragmentByTag(MessageFragment.class.getName());
        View pageView = page.mAdapter.getItem(tab).getView();
        RecyclerView rv = pageView.findViewById(com.android.library.R.id.recyclerview);
        // An exact 480 by 4000 measure and layout makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition can return holders. The tall height leaves room for
        // every row these tests touch.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    static int count(RecyclerView rv) {
        // This counts the adapter's data and not the attached child views, so rows that are not
        // laid out still count.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void tappingUnreadMessageReadsItAndOpensTheOaTask() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        menu.findViewById(R.id.tab_message).performClick();
        // The list is looked up again on each check, because the tab's views may only exist some
        // time after the click.
        waitFor(() -> count(list(menu, 0)) == 2);
        RecyclerView rv = list(menu, 0);
        // Adapter position 1 is the second of the two unread messages, and it is the one this test
        // opens.
        MessageItem.AppMessageItemsBean item = (MessageItem.AppMessageItemsBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(1);
        assertEquals("审批提醒", item.getTitle());
        TextView badge = menu.findViewById(R.id.tv_message_count);
        // Before the tap, the badge shows the two unread messages.
        waitFor(() -> "2".equals(badge.getText().toString()));
        // the new count is answered only once the opened task covers the menu
        CountDownLatch covered = new CountDownLatch(1);
        // An array is used because the lambda may only capture effectively final variables, and
        // the slot is filled only after the lambda exists. The handler forwards to whatever
        // register returned.
        OaServer.Action[] unread = new OaServer.Action[1];
        // The handler blocks for up to 10 seconds on the latch. If it times out it returns null,
        // and the badge wait below then fails.
        unread[0] = server.register("GetUnReadMessageCount", (req, s) -> covered.await(10, TimeUnit.SECONDS) ? unread[0].handle(req, s) : null);
        // Tapping the row is expected to mark the message read and to start OaTaskDetail.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        // The menu is paused before the latch is released, so the unread-count answer arrives
        // while the menu is covered. The resume must still end with the badge at 1.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        covered.countDown();
        // This gives the released count request time to finish while the menu is still paused.
        pause(300);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        waitFor(() -> "1".equals(badge.getText().toString()));
        // On the server, message ID 1 now has Status "1", so the tap was recorded as a read.
        assertEquals("1", Data.str(server.session().data.find("messages", "ID", "1"), "Status"));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(OaTaskDetail.class.getName(), next.getComponent().getClassName());
        // The started intent carries the task list as JSON under TaskDataListKey. Gson parses it
        // here, and it holds exactly one task, OA1001.
        TaskItemParamEntity params = GsonUtils.fromJson(next.getStringExtra(PariKeys.TaskDataListKey), TaskItemParamEntity.class);
        assertEquals("OA1001", params.TaskDataItem.TodoID);
        assertEquals(1, params.DataTotal);
        assertEquals("OA1001", params.DataList.get(0).TodoID);
        // A detail activity is built from the same intent to check that it loads and shows that
        // task.
        Activity detail = Robolectric.buildActivity(OaTaskDetail.class, next).setup().get();
        waitFor(() -> allText(detail.findViewById(R.id.taskmainll)).contains("李四的差旅费用报销"));
    }
    @Test
    public void readAllEmptiesUnreadTabAndBadgeOfThisUserOnly() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        menu.findViewById(R.id.tab_message).performClick();
        TextView badge = menu.findViewById(R.id.tv_message_count);
        // The test waits for both the two rows and the visible badge, so the read-all tap does not
        // race the first load.
        waitFor(() -> count(list(menu, 0)) == 2 && badge.getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.tv_read_all).performClick();
        waitFor(() -> count(list(menu, 0)) == 0 && badge.getVisibility() == View.GONE);
        // Message ID 4 keeps Status "0". As the test name says, read-all is expected to leave
        // messages of other users alone.
        assertEquals("0", Data.str(server.session().data.find("messages", "ID", "4"), "Status"));
    }

    @Test
    public void readTabLoadsTheNextPageAndStops() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        menu.findViewById(R.id.tab_message).performClick();
        // The read tab must settle at 11 rows. The test name expects it to fetch a further page
        // and then stop.
        waitFor(() -> count(list(menu, 1)) == 11);
        RecyclerView rv = list(menu, 1);
        // Rows in the read tab hide the unread dot.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dot).getVisibility());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Index 10 is the last of the 11 rows, and its date string is expected exactly as
        // delivered.
        assertEquals("流程结束", ((MessageItem.AppMessageItemsBean) adapter.getItem(10)).getTitle());
        assertEquals("2024-04-16 13:35:00:0000", ((MessageItem.AppMessageItemsBean) adapter.getItem(10)).getCreateDate());
    }
}
