/*
 * Checks the clock-in screen against the device's last known GPS fix. open grants fine location,
 * sets the fix before the screen is plugged in, and waits for the on-duty button to enable. One
 * test punches near an office and expects a new punch row and updated state. The other punches far
 * away and expects a refusal toast with no row added.
 */
package android.approvalprocess.ui.activityui.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClockCheckActivityTest extends AppTestSupport {

    /** Logs in zhangsan with the device at the given place and opens the clock-in screen. */
    static ClockCheckActivity open(double lon, double lat) throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        // The fix is set before the screen is launched, so it is already in place when the screen
        // asks for a location.
        shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ClockCheckActivity screen = (ClockCheckActivity) plug(menu, "考勤打卡");
        // The on-duty button becoming enabled marks the screen as ready.
        waitFor(() -> screen.findViewById(R.id.btn_go_to_work).isEnabled());
        return screen;
    }

    @Test
    public void punchingInNearTheOfficeIsRecordedOnce() throws Exception {
        ClockCheckActivity screen = open(120.2135, 30.2098);
        assertEquals("上班未打卡", ((TextView) screen.findViewById(R.id.tv_go_to_work_state)).getText().toString());
        screen.findViewById(R.id.btn_go_to_work).performClick();
        waitFor(() -> !screen.findViewById(R.id.btn_go_to_work).isEnabled());
        // The session starts with two punches, so index 2 is the one just recorded.
        JsonObject punch = server.session().data.rows("punches").get(2);
        assertEquals("1001", Data.str(punch, "UserID"));
        assertEquals("1", Data.str(punch, "Type"));
        // The state text ends with the time stored in the server row.
        assertTrue(((TextView) screen.findViewById(R.id.tv_go_to_work_state)).getText().toString().endsWith(Data.str(punch, "Time")));
        // Once the on-duty punch is recorded, the off-duty button is usable.
        assertTrue(screen.findViewById(R.id.btn_go_off_work).isEnabled());
    }

    @Test
    public void punchingFarFromEveryPointIsRefused() throws Exception {
        // This longitude lies well east of the first test's spot, outside the range of every punch
        // point.
        ClockCheckActivity screen = open(120.3000, 30.2100);
        screen.findViewById(R.id.btn_go_off_work).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不在打卡范围内"));
        // No punch row was added.
        assertEquals(2, server.session().data.rows("punches").size());
        // The button stays enabled after a refusal.
        assertTrue(screen.findViewById(R.id.btn_go_off_work).isEnabled());
    }
}
