/*
 * Tests the contacts page of the main menu. The company tab lists departments, opens one to show
 * its people, and runs a search sent through the keyboard's search action. The department tab has
 * no search box and lists only the logged-in user's department. The contactsTab helper is public
 * so other tests can reach a tab: it taps the bottom contacts tab, finds the ContactFragment among
 * the activity's fragments, turns its ViewPager, and returns the child fragment from the pager
 * adapter.
 */
package android.approvalprocess.ui.activityui.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest extends AppTestSupport {

    /** The main menu's contacts page (bottom tab 通讯录) turned to one of its tabs. */
    public static ContactChildFragment contactsTab(Activity menu, int tab) {
        menu.findViewById(R.id.tab_contact).performClick();
        for (androidx.fragment.app.Fragment f : ((AppCompatActivity) menu).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof ContactFragment)) continue;
            ((ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(tab);
            waitFor(() -> true);
            return (ContactChildFragment) ((ContactFragment) f).mAdapter.getItem(tab);
        }
        // Thrown when no ContactFragment is attached, so a missing page fails the test instead of
        // returning null.
        throw new AssertionError("no contacts page");
    }

    @Test
    public void directoryOpensADepartmentSearchesAndShowsOwnDepartment() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        View company = contactsTab(menu, 1).getView();
        waitFor(() -> shownText(company).contains("信息技术部"));
        // The messages page's marker text must be gone, which shows the contacts page replaced it
        // rather than sitting beside it.
        assertFalse(shownText(menu.getWindow().getDecorView()).contains("全部已读")); // the messages page's
        // Departments are expected in exactly this order, one per line.
        assertEquals("总经理办公室\n行政部\n财务部\n信息技术部\n", shownText(company.findViewById(R.id.recyclerview)));
        clickText(company, "财务部");
        waitFor(() -> shownText(company).contains("李四   13800000002"));

        EditText search = company.findViewById(R.id.et_search);
        // A phone-number prefix shared by all four people matches every entry, listed in this
        // order.
        search.setText("1380000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shownText(company).contains("赵六"));
        assertEquals("张三   13800000001\n李四   13800000002\n王五   13800000003\n赵六   13800000004\n",
                shownText(company.findViewById(R.id.recyclerview)));

        View department = contactsTab(menu, 2).getView();
        // The department tab hides its search field.
        assertEquals(View.GONE, department.findViewById(R.id.et_search).getVisibility());
        waitFor(() -> shownText(department).contains("张三"));
        // The department tab shows only the member of the logged-in user's department.
        assertEquals("张三   13800000001\n", shownText(department.findViewById(R.id.recyclerview)));
    }

    @Test
    public void searchWithoutMatchShowsEmptyList() throws Exception {
        Activity menu = login(launch(), "lisi", "Pass5678");
        View company = contactsTab(menu, 1).getView();
        waitFor(() -> shownText(company).contains("财务部"));
        EditText search = company.findViewById(R.id.et_search);
        search.setText("钱七");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !shownText(company).contains("财务部"));
        // The typed query stays in the search field beside the empty-state prompt, and no
        // departments remain.
        assertEquals("钱七\n暂无数据，点击重新加载\n", shownText(company));
    }
}
