/*
 * Checks the image gallery's share button without a login or test server, so it does not extend
 * AppTestSupport. Two image files are written and passed by path with ID 1. Sharing must send a
 * chooser whose wrapped Intent streams the second file. The bytes read back through that Uri prove
 * which image went out.
 */
package android.approvalprocess.ui.activityui;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.Intent;
import android.net.Uri;


import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gallery's callers (warehouse review, task feedback) are other screens; here it is opened with the Intent they send. */
@RunWith(RobolectricTestRunner.class)
public class ImageGallyActivityTest {

    @Test
    public void shareSendsTheImageOpened() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Two distinct files make it detectable which one was shared: "image 0" or "image 1".
        for (int i = 0; i < 2; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + i + ".png");
            Files.write(f.toPath(), ("image " + i).getBytes());
            paths.add(f.getPath());
        }
        // ID 1 selects the second path; the assertion on "image 1" depends on that index.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageGallyActivity.class).putExtra("ID", 1).putStringArrayListExtra("COMMON", paths);
        Activity gallery = Robolectric.buildActivity(ImageGallyActivity.class, open).setup().get();
        gallery.findViewById(R.id.tv_share).performClick();
        // The share is started asynchronously. `peek` leaves the Intent queued for the next line
        // to take.
        AppTestSupport.waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // The system chooser wraps the actual send Intent under EXTRA_INTENT, and that Intent
        // carries the image Uri as EXTRA_STREAM.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves the Uri resolves to the opened image's
        // bytes.
        assertArrayEquals("image 1".getBytes(), gallery.getContentResolver().openInputStream(shared).readAllBytes());
    }
}
