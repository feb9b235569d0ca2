/*
 * Checks how a push notification is opened. The push activity is started with the Intent a
 * notification sends; it finishes at once and opens the main menu. When the Url is a web address,
 * the menu goes on to a web page whose url has the user's code and the device appended. Other Url
 * values stop at the main menu.
 */
package android.approvalprocess.ui.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidDevicePushActivityTest extends AppTestSupport {

    /** The notification's Intent, as the push service opens the activity the manifest declares. */
    static Activity openNotification(String url, String model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidDevicePushActivity.class)
                .putExtra("title", "会议通知").putExtra("summary", "部门例会").putExtra("Url", url);
        // Model is added only when given; both tests pass null.
        if (model != null) intent.putExtra("Model", model);
        return Robolectric.buildActivity(AndroidDevicePushActivity.class, intent).setup().get();
    }

    @Test
    public void openedNotificationLeadsThroughMainMenuToItsPage() throws Exception {
        login(launch(), "zhangsan", "Pass1234");
        Activity push = openNotification("http://127.0.0.1/news/meeting.html?id=12", null);
        // The push screen only forwards; it finishes as soon as it is created.
        assertTrue(push.isFinishing());
        Activity menu = next(push);
        assertTrue(menu instanceof MainMenuPlusActivity);
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The menu appends "&adusercode=<account>&device=android" to a URL that already has a
        // query.
        assertEquals("http://127.0.0.1/news/meeting.html?id=12&adusercode=zhangsan&device=android", web.getStringExtra("url"));
    }

    @Test
    public void notificationWithoutTargetOnlyOpensMainMenu() throws Exception {
        login(launch(), "zhangsan", "Pass1234");
        // "OAToDoID=T1001" is not a web address, so no page opens after the menu.
        Activity menu = next(openNotification("OAToDoID=T1001", null));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
