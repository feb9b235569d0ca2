/*
 * Checks the catalog screen, opened either through the menu plug or directly with KEY and DATA
 * extras as the Home page's plug would. Each tab holds a fragment with its own list. The helpers
 * lay a tab's list out at a fixed 480x2000 and read its adapter data, so row counts can be
 * compared per tab. The tests search within a tab, tap a talent row to start the video player with
 * its IDs, and tap a file row to start the download screen with the file passed as a Parcelable.
 */
package android.approvalprocess.ui.activityui.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.FiledownloadPage;
import android.approvalprocess.R;
import android.approvalprocess.entities.MyDocumentListResponse;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.activity.AliyunPlayerFileSkinActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecruitActivityTest extends AppTestSupport {

    /** Opened as the Home page's RCSC / DSXX plug does. */
    static RecruitActivity open(Activity menu, String plugNo, String plugName) {
        Intent intent = new Intent(menu, RecruitActivity.class).putExtra("KEY", plugNo).putExtra("DATA", plugName);
        return Robolectric.buildActivity(RecruitActivity.class, intent).setup().get();
    }

    /** The list of one catalog's tab, laid out (null until the tab has its view). */
    static RecyclerView list(RecruitActivity screen, int tab) {
        View page = screen.mList.get(tab).getView();
        if (page == null) return null;
        // The id is taken from the library module's R, the module the fragment's layout uses.
        RecyclerView rv = page.findViewById(com.android.library.R.id.recyclerview);
        // Measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    static int count(RecruitActivity screen, int tab) {
        RecyclerView rv = list(screen, tab);
        // -1 stands for a tab whose view does not exist yet, so a wait for 0 rows cannot be met by
        // a tab that never loaded.
        return rv == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void talentsByCatalogSearchAndOpenTheVideo() throws Exception {
        RecruitActivity screen = (RecruitActivity) plug(login(launch(), "zhangsan", "Pass1234"), "人才市场");
        assertEquals("人才市场", ((TextView) screen.findViewById(com.android.library.R.id.title)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("技术人才", tabs.getTabAt(1).getText().toString());
        waitFor(() -> count(screen, 0) == 1 && count(screen, 1) == 2);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("开发");
        // The search runs on the keyboard's search action. Afterwards tab 1 shows 1 of its 2 rows
        // and tab 0 drops from 1 to none, so the term applies to every tab, not only the current
        // one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(screen, 1) == 1);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(0);
        waitFor(() -> count(screen, 0) == 0);
        View row = list(screen, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("陈工 - 高级Java开发工程师", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(AliyunPlayerFileSkinActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("V2001", play.getStringExtra("VIDEOID"));
        assertEquals("F2001", play.getStringExtra("URL"));
    }

    @Test
    public void partyHistoryFileOpensTheDownloadScreen() throws Exception {
        RecruitActivity screen = open(login(launch(), "zhangsan", "Pass1234"), "DSXX", "党史学习");
        // Under DSXX, tab 0 holds two files and tab 3 one; the second file of tab 0 is the one
        // opened.
        waitFor(() -> count(screen, 0) == 2 && count(screen, 3) == 1);
        list(screen, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(FiledownloadPage.class.getName(), open.getComponent().getClassName());
        MyDocumentListResponse.MyDocumentItemsBean.FilesBean file = open.getParcelableExtra("DATA");
        assertEquals("F3002", file.getFileId());
        assertEquals("中国共产党简史（第二章）.pdf", file.getFileName());
    }
}
