/*
 * Checks the login screen against the test server. A good login lands on MainMenuPlusActivity and
 * stores the user's ID, account and department. It then shows an unread badge of 2, which reloads
 * on a MAIN_MESSAGE_REFRESH event. Wrong passwords show the server's message, and empty fields are
 * refused before any request. One test replaces the server's LoginRequest handler with a bare
 * success and checks the screen still moves on.
 */
package android.approvalprocess.ui.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.eventbus.RefreshEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    @Test
    public void loginReachesMainMenuWithUnreadBadge() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // The "corp\" domain prefix is dropped: the account stored below is "zhangsan".
        Activity menu = login(login, "corp\\zhangsan", "Pass1234");
        assertTrue(menu instanceof MainMenuPlusActivity);
        assertEquals("1001", MAApplication.getInstance().LoginEntity.CurrentUser.UserID);
        assertEquals("zhangsan", PreferencesUtils.getString(menu, "ACCOUNT"));
        assertEquals("行政部", PreferencesUtils.getString(menu, "DEPTNAME"));
        TextView badge = menu.findViewById(R.id.tv_message_count);
        // The unread count arrives after the menu opens, so wait for the badge to appear before
        // reading it.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void unreadBadgeReloadsOnRefreshEvent() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        TextView badge = menu.findViewById(R.id.tv_message_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Hiding the badge first means its reappearance can only come from the reload the event
        // triggers.
        badge.setVisibility(View.GONE);
        // Posting on the default bus reaches the menu's subscriber, which asks the server again.
        EventBus.getDefault().post(new RefreshEvent("MAIN_MESSAGE_REFRESH"));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the server's reply, then checks its text is shown as is.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open and nothing is started.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_account)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入域账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void successfulReplyWithoutUserStillMovesOn() throws Exception {
        // a known device: LOCALINFO is kept from an earlier login
        PreferencesUtils.putString(MAApplication.getInstance(), "LOCALINFO", GsonUtils.toJson(new LocalAccountInfo()));
        // Replaces the LoginRequest handler with one that answers Success and nothing else, with
        // no user data.
        server.register("LoginRequest", (req, s) -> {
            JsonObject r = new JsonObject();
            r.addProperty("Success", true);
            return r;
        });
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("Pass1234");
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait, so a toast on failure is caught rather than timing out.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // No error toast may appear even though the reply lacks a user.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MainMenuPlusActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
