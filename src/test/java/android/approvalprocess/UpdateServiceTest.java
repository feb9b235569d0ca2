/*
 * Checks the self-update path that follows login. Login starts UpdateService when the server
 * offers a newer version; the test runs that service itself and expects it to download the package
 * and ask the system to install it. With LatestVersion lowered to 316, login starts no update at
 * all. `startedUpdate` finds the service Intent among everything the login screen started.
 */
package android.approvalprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest extends AppTestSupport {

    /** The service the login screen started, or null. */
    static Intent startedUpdate(Activity login) {
        // Each `getNextStartedService` call consumes one recorded start. Other services are
        // skipped until UpdateService or the end of the queue.
        for (Intent i; (i = shadowOf(login).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(UpdateService.class.getName())) return i;
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Activity login = launch();
        login(login, "zhangsan", "Pass1234");
        Intent start = startedUpdate(login);
        // The service writes the download to external storage, so storage is reported as mounted
        // before it runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Start id 1 with no flags, as for a single fresh start.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        // A one-slot array lets the lambda store the Intent it found, because lambdas can only
        // capture effectively final locals.
        waitFor(() -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "app/download/android.apk"), apk);
        try (ZipFile zip = new ZipFile(apk)) {
            // The file installed is the server's package, whose version.txt reads "317 3.1.7".
            assertEquals("317 3.1.7", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void currentVersionStartsNoUpdate() throws Exception {
        // With 316 as the latest version, login starts no UpdateService; the default data leads to
        // the 317 package instead.
        server.session().data.root.getAsJsonObject("update").addProperty("LatestVersion", 316);
        Activity login = launch();
        login(login, "zhangsan", "Pass1234");
        assertNull(startedUpdate(login));
    }
}
