/*
 * Exercises the warehouse review list: paging, search, refresh, and the title popup that switches
 * to drafts. open logs in and starts the list through its home plug, and the detail test reuses it
 * to reach a record. name lets layout settle, then reads the name text of the row at a position.
 */
package android.approvalprocess.ui.activityui.WarehouseReview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarehouseReviewListActivityTest extends AppTestSupport {

    static WarehouseReviewListActivity open() throws Exception {
        return (WarehouseReviewListActivity) plug(login(launch(), "zhangsan", "Pass1234"), "盘库考察");
    }

    static String name(RecyclerView list, int position) {
        settle();
        // findViewByPosition returns null for rows that are not laid out, so callers ask only for
        // positions on screen.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void pagesSearchesAndSwitchesToDrafts() throws Exception {
        WarehouseReviewListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        TextView title = screen.findViewById(R.id.title);
        assertEquals("已发布", title.getText().toString());
        assertEquals("南京浦口钢材仓", name(list, 0));

        // a search is kept by refresh (it went out with an empty key)
        screen.etSearch.setText("宁波");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The refresh listener is called directly to check that the typed search survives a
        // reload; the sleep lets the refresh start before the test waits for it to end.
        screen.onRefreshListener.onRefresh();
        Thread.sleep(300);
        waitFor(() -> !screen.mSwipeRefreshLayout.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("宁波镇海煤炭堆场", name(list, 0));

        screen.etSearch.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        settle();
        // Scrolling to the last row loads the next page, which adds one row here.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // a search typed on page 2 asks for page 1
        screen.etSearch.setText("宁波");
        // Two matches after searching from page 2 shows the search restarted from page 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the title popup: its rows show their icons; the first is the drafts
        title.performClick();
        settle();
        RecyclerView rows = screen.mListPopup.getContentView().findViewById(R.id.recyclerview);
        View drafts = rows.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.ivPhoto).getVisibility());
        drafts.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The title switches to the drafts label, which is padded with spaces.
        assertEquals(" 草稿 ", title.getText().toString());
        assertEquals("宁波北仑港钢材库", name(list, 0));
    }
}
