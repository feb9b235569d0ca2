/*
 * A Robolectric test of the video centre, opened as a menu plugin. Each video type becomes a tab,
 * and a search filters the tab that is shown, while the other tab catches up when it is shown
 * again. Playing a row must pass the video ID, the seek flag and a token to the player, and must
 * raise the video's view count on the server.
 */
package android.approvalprocess.ui.activityui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.entities.VideoListEntity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest extends AppTestSupport {

    /** The list of one type's tab, laid out. */
    static RecyclerView list(VideoListActivity screen, int tab) {
        // mList holds the tab fragments in the same order as the tabs.
        Fragment page = screen.mList.get(tab);
        RecyclerView rv = page.getView().findViewById(com.android.library.R.id.recyclerview);
        // A fixed 480 by 2000 layout lets the RecyclerView bind rows, so that holders exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    static int count(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void typesAsTabsSearchInTheShownTabAndPlay() throws Exception {
        // plug opens the menu entry with this label and returns the started screen.
        VideoListActivity screen = (VideoListActivity) plug(login(launch(), "zhangsan", "Pass1234"), "视频中心");
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The test waits for all three tabs, for tab 1's view, and for both tabs' first loads, 2
        // rows and 1 row.
        waitFor(() -> tabs.getTabCount() == 3 && screen.mList.get(1).getView() != null && count(list(screen, 1)) == 2 && count(list(screen, 0)) == 1);
        assertEquals("业务培训", tabs.getTabAt(1).getText().toString());
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("报销");
        // The search runs through the keyboard's search action, just as the IME would send it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the shown tab, tab 1, is filtered at once, from 2 rows to 1.
        waitFor(() -> count(list(screen, 1)) == 1);
        // the first tab, shown again, catches up with the search
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(0);
        waitFor(() -> count(list(screen, 0)) == 0);

        // The list is fetched again after switching tabs, so that it is laid out afresh.
        RecyclerView rv = list(screen, 1);
        VideoListEntity.VideoListBean item = (VideoListEntity.VideoListBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0);
        assertEquals("费用报销操作演示", item.getName());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The row of the matching video shows its tips view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tips).getVisibility());
        row.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(AliyunPlayerSkinActivity.class.getName(), play.getComponent().getClassName());
        // VIDEOID and SEEKER are the extras the player reads, and this video must allow seeking.
        assertEquals("V1004", play.getStringExtra("VIDEOID"));
        assertTrue(play.getBooleanExtra("SEEKER", false));
        // TOKEN is Base64 of a JSON object. After decoding, its SecurityToken must match a server
        // vodTokens row that belongs to user 1001.
        JsonObject token = new JsonParser().parse(new String(Base64.decode(play.getStringExtra("TOKEN"), Base64.DEFAULT))).getAsJsonObject();
        assertEquals("1001", Data.str(server.session().data.find("vodTokens", "SecurityToken", Data.str(token, "SecurityToken")), "UserID"));
        // The view count is raised on the server after the tap, so the test waits until it reaches
        // 21.
        waitFor(() -> server.session().data.find("videos", "VID", "V1004").get("ViewCount").getAsInt() == 21);
    }
}
