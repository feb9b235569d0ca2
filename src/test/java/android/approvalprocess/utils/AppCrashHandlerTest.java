/*
 * Robolectric tests that a crash, and a gesture check with no user logged in, both schedule a
 * restart into LoginActivity through AlarmManager. The shared assertion inspects the next
 * scheduled alarm's PendingIntent.
 */
package android.approvalprocess.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.GesturePassword;
import android.approvalprocess.enums.GestureOptorType;
import android.approvalprocess.ui.activityui.LoginActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppCrashHandlerTest extends AppTestSupport {

    /** The restart alarm: LoginActivity in a new task, by an immutable PendingIntent (required on Android 12+). */
    private static void assertLoginRestartScheduled() {
        // The next scheduled alarm is the restart, and its operation is the PendingIntent being
        // checked.
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowPendingIntent restart = shadowOf(shadowOf(am).getNextScheduledAlarm().operation);
        assertTrue(restart.isActivity() && restart.isImmutable());
        assertEquals(LoginActivity.class.getName(), restart.getSavedIntent().getComponent().getClassName());
        // LoginActivity must start in a new task, because the alarm fires with no activity to
        // start it from.
        assertTrue((restart.getSavedIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void uncaughtErrorSchedulesLoginAndEndsProcess() throws Exception {
        // Starting the app sets up the crash handling that the next line invokes.
        launch();
        // The default uncaught-exception handler is called directly with a made-up error.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertLoginRestartScheduled();
        // The handler must also kill the current process after scheduling the restart.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void gestureCheckWithoutLoginRestartsLogin() {
        // GesturePassword in valid mode, with no user logged in, must fall back to a login
        // restart.
        Intent check = new Intent(RuntimeEnvironment.getApplication(), GesturePassword.class)
                .putExtra(PariKeys.GestureParamKey, GestureOptorType.valid);
        Robolectric.buildActivity(GesturePassword.class, check).setup();
        assertLoginRestartScheduled();
    }
}
