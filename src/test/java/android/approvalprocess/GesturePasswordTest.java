/*
 * Tests the gesture lock end to end. It covers turning the lock on from settings after confirming
 * the account password, and setting a gesture by drawing it twice. It checks that the gesture and
 * the password are kept only as SHA-256 digests in the app database and in memory. It also covers
 * the login path that forces a gesture to be set when the stored account info says the lock is on,
 * and the idle check that brings the lock screen back. draw() feeds touch events through the pad's
 * nine cells, confirmPassword() fills in the latest dialog, and fdUsers() reads the user table
 * directly.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.LocalAccountInfo;
import android.approvalprocess.enums.GestureOptorType;
import android.approvalprocess.ui.activityui.MainMenuPlusActivity;
import android.approvalprocess.ui.activityui.tabs.MineFragmentTest;
import android.approvalprocess.utils.PariKeys;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.library.util.GsonUtils;
import com.android.library.util.PreferencesUtils;
import com.blankj.utilcode.util.EncryptUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest extends AppTestSupport {

    @Test
    public void lockTurnsOnAfterAccountPasswordThenGestureIsSet() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        MineFragmentTest.openMine(menu).findViewById(R.id.password).performClick();
        Activity setting = next(menu);
        ToggleButton toggle = setting.findViewById(R.id.gpwdtb);
        toggle.performClick();
        // A wrong password only shows a toast and leaves the toggle off; the same dialog is then
        // shown again for a second try.
        confirmPassword("wrong");
        waitFor(() -> "输入密码错误.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(toggle.isChecked());
        confirmPassword("Pass1234"); // the dialog was asked again
        // Only the correct password starts the gesture screen, turns the toggle on and writes the
        // flag into the LOCALINFO JSON preference.
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertTrue(toggle.isChecked());
        assertTrue(PreferencesUtils.getString(setting, "LOCALINFO").contains("\"IsSetGesturePassword\":true"));

        Activity gesture = next(setting);
        assertEquals(GestureOptorType.modify, gesture.getIntent().getSerializableExtra(PariKeys.GestureParamKey));
        // Once the same path has been drawn twice, the screen finishes.
        draw(gesture, 0, 1, 2, 5);
        draw(gesture, 0, 1, 2, 5);
        assertTrue(gesture.isFinishing());
        // the gesture and the account password are kept as digests only
        waitFor(() -> ("1001|1|" + sha256("0125") + "|" + sha256("Pass1234")).equals(fdUsers()));
    }

    @Test
    public void loginSetsMissingGestureAndIdleAppAsksForIt() throws Exception {
        // Seeds the account info with the lock flag on and no gesture, both in memory and in the
        // LOCALINFO preference, so login opens the gesture screen in setting mode instead of the
        // menu.
        MAApplication app = MAApplication.getInstance();
        app.LAIEntity = new LocalAccountInfo();
        app.LAIEntity.IsSetGesturePassword = true;
        PreferencesUtils.putString(app, "LOCALINFO", GsonUtils.toJson(app.LAIEntity));
        Activity gesture = login(launch(), "zhangsan", "Pass1234");
        // Login also starts the gesture watch service, which the shadow application records
        // without running it.
        assertEquals(GesturePwdService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GestureOptorType.setting, gesture.getIntent().getSerializableExtra(PariKeys.GestureParamKey));
        draw(gesture, 6, 4, 2, 5);
        draw(gesture, 6, 4, 2, 5);
        Activity menu = next(gesture);
        assertTrue(menu instanceof MainMenuPlusActivity);
        // Points 6, 4, 2, 5 make the digest of "6425", held in memory; the next line checks the
        // plain digits never reach the preference.
        waitFor(() -> sha256("6425").equals(app.LAIEntity.GesturePassword));
        assertFalse(PreferencesUtils.getString(app, "LOCALINFO").contains("6425"));

        app.isShowGesturePwdWin = false; // the finished gesture screen is destroyed (Robolectric leaves it)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu); // the app is left from the menu
        // Moves the main looper clock ten minutes ahead so the app counts as idle; the service is
        // then created and started by hand, because Robolectric only records started services.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        ServiceController<GesturePwdService> service = Robolectric.buildService(GesturePwdService.class).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        service.destroy();
        Intent check = shadowOf(app).getNextStartedActivity();
        // The lock screen it starts is in valid mode: drawing 0,1,2,5 leaves it open, and only the
        // stored 6,4,2,5 finishes it.
        assertEquals(GestureOptorType.valid, check.getSerializableExtra(PariKeys.GestureParamKey));
        Activity lock = Robolectric.buildActivity(GesturePassword.class, check).setup().get();
        draw(lock, 0, 1, 2, 5);
        assertFalse(lock.isFinishing());
        draw(lock, 6, 4, 2, 5);
        assertTrue(lock.isFinishing());
    }

    /**
     * Works on whatever dialog was shown last, so it has to be called while the password dialog is
     * the latest one.
     */
    private static void confirmPassword(String password) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.loginpwdet)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Draws through the given points (0..8, row by row) of the gesture pad. */
    private static void draw(Activity screen, int... points) {
        // An always-true wait still runs the looper once, so the pad has sizes before positions
        // are read.
        waitFor(() -> true); // lets the pending layout run
        ViewGroup pad = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.gesturecontainer)).getChildAt(0);
        View box = pad.findViewById(R.id.gesturecontainerrl);
        int action = MotionEvent.ACTION_DOWN;
        for (int p : points) {
            // Cell ids run ivgesture01 to ivgesture09, so point p maps to id p+1; point 5, for
            // example, is ivgesture06.
            View v = pad.findViewById(screen.getResources().getIdentifier("ivgesture0" + (p + 1), "id", screen.getPackageName()));
            // x comes from the cell alone, but y adds the top of the box holding the cells, since
            // that box sits lower inside the pad; a cell 100 tall at top 0 in a box at top 300
            // gets y = 350.
            float x = v.getLeft() + v.getWidth() / 2f, y = box.getTop() + v.getTop() + v.getHeight() / 2f;
            // The first point is sent as DOWN and the rest as MOVE; the final UP ends the stroke.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String sha256(String value) {
        return EncryptUtils.encryptSHA256ToString(value);
    }

    /** The rows of fd_users as "userid|issetgesturepassword|gesturepassword|password;..." */
    private static String fdUsers() {
        MAApplication app = MAApplication.getInstance();
        // Opens the app's database file read-only and closes it in finally, whatever the query
        // does.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("approvalprocess.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder rows = new StringBuilder();
        // Rows are joined with ";" and no separator at either end; issetgesturepassword is read as
        // an int, so true shows as 1.
        try (Cursor c = db.rawQuery("select userid, issetgesturepassword, gesturepassword, password from fd_users", null)) {
            while (c.moveToNext()) rows.append(rows.length() > 0 ? ";" : "").append(c.getString(0)).append('|').append(c.getInt(1)).append('|').append(c.getString(2)).append('|').append(c.getString(3));
        } finally {
            db.close();
        }
        return rows.toString();
    }
}
