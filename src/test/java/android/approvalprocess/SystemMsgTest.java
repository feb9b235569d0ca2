/*
 * Tests the message settings screen. open() builds the screen and waits until the quiet-time start
 * leaves 00:00, which shows the server's settings have arrived. The test then turns the message
 * toggle off, picks a new quiet window on two wheels and leaves through the home item. Finally it
 * checks that the server row and a freshly opened screen both show the edits.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import android.approvalprocess.views.WheelView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgTest extends AppTestSupport {

    /** Opened as the Mine page's 消息 row does. */
    static SystemMsg open(Activity menu) {
        SystemMsg screen = Robolectric.buildActivity(SystemMsg.class, new Intent(menu, SystemMsg.class)).setup().get();
        TextView from = screen.findViewById(R.id.fromDefaultTime);
        // If the saved start time were itself 00:00, this wait would never end.
        waitFor(() -> !"00:00".equals(from.getText().toString()));
        return screen;
    }

    @Test
    public void editedSettingsAreSavedAndShownOnReopen() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        SystemMsg screen = open(menu);
        assertEquals("22:00", ((TextView) screen.findViewById(R.id.fromDefaultTime)).getText().toString());
        assertTrue(((ToggleButton) screen.findViewById(R.id.gpwdtb)).isChecked());
        ((ToggleButton) screen.findViewById(R.id.gpwdtb)).performClick();
        screen.findViewById(R.id.llQuiettime).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) dialog.findViewById(R.id.fromTime)).setSeletion(21);
        ((WheelView) dialog.findViewById(R.id.toTime)).setSeletion(8);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "21:00".equals(((TextView) screen.findViewById(R.id.fromDefaultTime)).getText().toString()));
        // The server row is read only after the home item has finished the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        waitFor(screen::isFinishing);

        JsonObject row = server.session().data.find("messageSettings", "UserID", "1001");
        // Status false matches the toggle being turned off.
        assertFalse(row.get("Status").getAsBoolean());
        assertEquals("08:00", row.get("QuietToTime").getAsString());
        SystemMsg again = open(menu);
        assertFalse(((ToggleButton) again.findViewById(R.id.gpwdtb)).isChecked());
        assertEquals("21:00", ((TextView) again.findViewById(R.id.fromDefaultTime)).getText().toString());
        assertEquals("08:00", ((TextView) again.findViewById(R.id.todefaultTime)).getText().toString());
    }
}
