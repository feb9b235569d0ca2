/*
 * Checks the contact card from start to finish. The company directory tab leads to a person's
 * card, whose text, photo and phone numbers are read. Each tap on a number places a call and is
 * also counted in the local fd_contacts table. openCard selects the department and then the
 * person, and it treats an @ in the e-mail row as the sign that the card has loaded. calls opens
 * the app's SQLite connection, dumps every row as "userid name number count" and closes the
 * connection again. The second test covers a user without CALL_PHONE and an unknown id.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.ui.activityui.tabs.ContactChildFragment;
import android.approvalprocess.ui.activityui.tabs.ContactFragmentTest;
import android.approvalprocess.utils.PariKeys;
import android.approvalprocess.utils.PublicObject;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the photo colour check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsInfoTest extends AppTestSupport {

    /** The card of the person the company directory shows under a department. */
    static Activity openCard(Activity menu, String department, String person) throws Exception {
        // Tab index 1 is the company directory. Its fragment view is searched by shown text, not
        // by ids.
        View company = ContactFragmentTest.contactsTab(menu, 1).getView();
        waitFor(() -> shownText(company).contains(department));
        clickText(company, department);
        waitFor(() -> shownText(company).contains(person));
        clickText(company, person);
        Activity card = next(menu);
        waitFor(() -> shownText(card.findViewById(R.id.Email)).contains("@"));
        return card;
    }

    static View view(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String calls() {
        // Opens the connection kept in MAApplication.SqlConn. The finally block closes it even if
        // the query throws.
        PublicObject.createAndConnDB(RuntimeEnvironment.getApplication());
        StringBuilder b = new StringBuilder();
        try (Cursor c = MAApplication.getInstance().SqlConn.rawQuery("select userid,userName,PhoneNo,totalCallNum from fd_contacts", null)) {
            while (c.moveToNext()) b.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append(' ').append(c.getInt(3)).append('\n');
        } finally {
            MAApplication.getInstance().SqlConn.close();
        }
        return b.toString();
    }

    @Test
    public void cardShowsThePersonAndACallIsRecordedAndPlaced() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // The permission is granted before the card opens, so a tap on a number starts ACTION_CALL
        // directly instead of the settings dialog seen in the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity card = openCard(menu, "财务部", "李四");
        // The field labels are stripped so that only the values remain, in screen order: title,
        // name, department, mobile, office phone, fax and e-mail.
        assertEquals("通讯录\n李四\n财务部\n13800000002\n010-62000201\n010-62000200\nlisi@corp.example\n",
                shownText(view(card)).replaceAll("(手机|办公电话|传真|邮箱)\n", ""));
        ImageView photo = card.findViewById(R.id.photo);
        // the stand-in draws a person's photo in one colour made from id and name
        int colour = 0xFF000000 | ("1002" + "李四").hashCode();
        // The photo is set asynchronously, so the wait polls until a bitmap with the expected
        // colour is in place.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(32, 32) == colour);
        clickText(view(card), "13800000002");
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        // With the mobile tapped twice and the office number once, the table holds one row per
        // number: count 2 for the mobile and 1 for the office line.
        clickText(view(card), "010-62000201");
        clickText(view(card), "13800000002");
        assertEquals("1002 李四 13800000002 2\n1002 李四 010-62000201 1\n", calls());

        ContactChildFragment recentTab = ContactFragmentTest.contactsTab(menu, 0);
        // Calling onRefresh directly does what the pull-down gesture would, and reloads the recent
        // list after the calls just recorded.
        recentTab.onRefresh(); // pulled down
        View recent = recentTab.getView();
        waitFor(() -> shownText(recent).contains("李四"));
        // Each recent row shows the name, three spaces and the number, with one row for each
        // number called.
        assertTrue(shownText(recent).contains("李四   13800000002\n") && shownText(recent).contains("李四   010-62000201\n"));
    }

    @Test
    public void deniedCallOffersSettingsAndUnknownPersonIsRefused() throws Exception {
        Activity menu = login(launch(), "lisi", "Pass5678");
        Activity card = openCard(menu, "信息技术部", "王五");
        clickText(view(card), "13800000003");
        // Without CALL_PHONE, no activity is started and the permission dialog is shown instead.
        assertNull(shadowOf(card).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("权限申请\n您未开启审批流程的电话服务,请在系统中设置开启\n暂不\n去设置\n", shownText(dialog.getWindow().getDecorView()));
        clickText(dialog.getWindow().getDecorView(), "去设置");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(card).getNextStartedActivity().getAction());
        // The refused call is still counted: one row, with count 1, for the number tapped.
        assertEquals("1003 王五 13800000003 1\n", calls());

        // An id that matches no person, passed straight to the card screen, must produce the error
        // toast.
        Intent intent = new Intent(menu, ContactsInfo.class).putExtra(PariKeys.ContactsInfoParamKey, "9999");
        Robolectric.buildActivity(ContactsInfo.class, intent).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户不存在: 9999", ShadowToast.getTextOfLatestToast());
    }
}
