/*
 * Covers the older tabbed address book, whose tabs are embedded activities, so every test first
 * allows embedded launches and logs in. inTabs walks the whole view tree by id, reaching views
 * that live inside the tabs. The first test goes from the departments to a person's card, places a
 * call, searches by name and reopens the screen. The other two tests check that the embedded tabs
 * are destroyed with the screen, and that a search with no match shows the empty notice.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older address book: Contacts with its tabs ContactsMy, ContactsCom and ContactsDep, and ContactsSearch. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestSupport {
    /**
     * The main menu after login, used as the Context of every intent in these tests.
     */
    Activity menu;

    @Before
    public void logIn() throws Exception {
        // The base class's @Before has already done this. A second call returns early because the
        // flag object is by then a proxy.
        allowEmbeddedActivities();
        menu = login(launch(), "zhangsan", "Pass1234");
    }

    Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A view of a tab (findViewById stops at the window of each activity a tab embeds). */
    static View inTabs(View v, int id) {
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = inTabs(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void departmentsPeopleSearchOwnDepartmentAndRecentCalls() throws Exception {
        Activity contacts = open(Contacts.class, new Intent(menu, Contacts.class));
        View pages = contacts.findViewById(R.id.maintabpager);
        // comitem switches to the company tab. Both the department list and the people of the
        // user's own department load in the background.
        contacts.findViewById(R.id.comitem).performClick();
        // the departments, and the people of the own department on the next tab
        waitFor(() -> shownText(pages).contains("总经理办公室\n行政部\n财务部\n信息技术部\n") && shownText(pages).contains("张三\n13800000001\n"));
        clickText(pages, "财务部");
        waitFor(() -> shownText(pages).contains("李四\n13800000002\n"));

        clickText(pages, "李四");
        // The card is not started automatically. Its intent is captured so the person id can be
        // checked before open() builds the screen.
        Intent card = shadowOf(contacts).getNextStartedActivity();
        assertEquals("1002", card.getStringExtra(PariKeys.ContactsInfoParamKey));
        // Granted before the card is built, so the number tap goes straight to a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity info = open(ContactsInfo.class, card);
        waitFor(() -> shownText(info.getWindow().getDecorView()).contains("13800000002"));
        clickText(info.getWindow().getDecorView(), "13800000002");

        ((EditText) inTabs(pages, R.id.etSearch)).setText("王");
        inTabs(pages, R.id.btnSearch).performClick();
        Activity search = open(ContactsSearch.class, shadowOf(contacts).getNextStartedActivity());
        waitFor(() -> shownText(search.findViewById(R.id.userlist)).contains("王五"));
        assertTrue(shownText(search.findViewById(R.id.userlist)).contains("王五\n13800000003\n"));

        // A fresh Contacts screen is expected to list the person called above, together with the
        // number dialled.
        Activity again = open(Contacts.class, new Intent(menu, Contacts.class));
        waitFor(() -> shownText(again.findViewById(R.id.maintabpager)).contains("李四\n13800000002\n"));
    }

    @Test
    public void tabsAreDestroyedWithTheScreen() throws Exception {
        ActivityController<Contacts> screen = Robolectric.buildActivity(Contacts.class, new Intent(menu, Contacts.class)).setup();
        View pages = screen.get().findViewById(R.id.maintabpager);
        // Tabs attach after the pager is set up, so the wait lasts until some tab's search box
        // exists.
        waitFor(() -> inTabs(pages, R.id.etSearch) != null);
        // The Context of a view inside a tab is that embedded tab activity.
        Activity tab = (Activity) inTabs(pages, R.id.etSearch).getContext();
        // The controller goes through pause, stop and destroy in that order, the full teardown the
        // embedded tabs are expected to follow.
        screen.pause().stop().destroy();
        assertTrue(tab.isDestroyed());
    }

    @Test
    public void searchWithoutMatchSaysSo() throws Exception {
        // The search text is passed in the extra ContactsSearch reads, which skips the search tab.
        Activity search = open(ContactsSearch.class, new Intent(menu, ContactsSearch.class).putExtra(PariKeys.ContactsSearchParamKey, "钱七"));
        View norecord = search.findViewById(R.id.norecord);
        waitFor(() -> norecord.getVisibility() == View.VISIBLE);
        assertEquals("对不起，无搜索结果\n", shownText(norecord));
        assertEquals(View.GONE, search.findViewById(R.id.userlist).getVisibility());
    }
}
