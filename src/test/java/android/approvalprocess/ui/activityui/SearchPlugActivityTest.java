/*
 * Checks the plug search screen. After the Home index has loaded, searching by name narrows the
 * list, and tapping a result opens that plug. Three cases are covered: OA审批 opens OalistActivity;
 * CRM opens the configured link with user, device and a 14-digit time stamp appended; 移动下单 opens
 * the order page for the user. `find` types and searches and returns the names shown, and `click`
 * lays out the list and taps one row.
 */
package android.approvalprocess.ui.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.entities.HomeMenuResult;
import android.approvalprocess.ui.activityui.oa.OalistActivity;
import android.approvalprocess.ui.activityui.tabs.HomeFragmentTest;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchPlugActivityTest extends AppTestSupport {

    @Test
    public void searchFiltersPlugsByNameAndOpensTheChosenOne() throws Exception {
        // Sets the CRMLink setting before login so the CRM plug's URL comes from it.
        server.session().data.settings().addProperty("CRMLink", "http://127.0.0.1/crm/index.html?from=app");
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        ViewGroup day = menu.findViewById(R.id.menu_view);
        // Once 工会活动 shows on Home, the index used by the search is in place.
        waitFor(() -> HomeFragmentTest.cell(day, "工会活动") != null); // the index info is cached
        menu.findViewById(R.id.tv_search).performClick();
        Activity search = next(menu);
        RecyclerView list = search.findViewById(R.id.recyclerview);

        // Matches in list order: "审批" hits both approval plugs, with OA审批 at position 1.
        assertEquals(List.of("ERP审批", "OA审批"), find(search, "审批"));
        click(list, 1);
        assertEquals(OalistActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // The lowercase "crm" still finds the plug named "CRM", so the match ignores case here.
        assertEquals(List.of("CRM"), find(search, "crm"));
        click(list, 0);
        String url = shadowOf(search).getNextStartedActivity().getStringExtra("url");
        // The value after "t=" is 14 digits; the URL is passed as the message so a mismatch shows
        // it.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1/crm/index\\.html\\?from=app&adusercode=zhangsan&device=android&t=\\d{14}"));

        assertEquals(List.of("移动下单"), find(search, "下单"));
        click(list, 0);
        // This plug's page opens only after a further step, so wait for the Intent rather than
        // reading it at once.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1/order/create.html?usercode=zhangsan", shadowOf(search).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * The search runs on the button press, and the adapter's data is read right after, with no
     * wait.
     */
    @SuppressWarnings("unchecked")
    static List<String> find(Activity search, String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.search).performClick();
        BaseQuickAdapter<HomeMenuResult.HomeMenuItem, ?> a = (BaseQuickAdapter<HomeMenuResult.HomeMenuItem, ?>) ((RecyclerView) search.findViewById(R.id.recyclerview)).getAdapter();
        return a.getData().stream().map(HomeMenuResult.HomeMenuItem::getPlugName).collect(Collectors.toList());
    }

    static void click(RecyclerView list, int position) {
        // Gives the list a size so `findViewByPosition` finds a laid-out row; otherwise it returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }
}
