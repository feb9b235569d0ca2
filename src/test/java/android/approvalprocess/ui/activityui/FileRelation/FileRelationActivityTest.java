/*
 * Checks the scanned-folder upload screen. `open` logs in and starts the screen with the folder ID
 * a scan of "OAFileUpload;FD01" yields. One test checks that the photo button opens the picture
 * selector and that its gallery fragment builds a view. The other feeds back a picked file, checks
 * the list row, submits, and reads the stored record and bytes from the test server.
 */
package android.approvalprocess.ui.activityui.FileRelation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static java.nio.charset.StandardCharsets.UTF_8;

@RunWith(RobolectricTestRunner.class)
public class FileRelationActivityTest extends AppTestSupport {

    static Activity open() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        Bundle scanned = new Bundle(); // the Home page's scan of "OAFileUpload;FD01"
        scanned.putString("ID", "FD01");
        // The ID travels as a plain string extra, the same Bundle the Home page builds.
        return Robolectric.buildActivity(FileRelationActivity.class, new Intent(menu, FileRelationActivity.class).putExtras(scanned)).setup().get();
    }

    @Test
    public void photoPickerOpensItsGallery() throws Exception {
        Activity upload = open();
        // The image button starts the picture selector directly; no result is delivered here.
        upload.findViewById(R.id.iv_image).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), pick.getComponent().getClassName());
        FragmentActivity picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, pick).setup().get();
        // A non-null view shows the selector's first fragment, the gallery, was created.
        assertNotNull(picker.getSupportFragmentManager().getFragments().get(0).getView());
    }

    @Test
    public void uploadsPickedFileIntoScannedFolder() throws Exception {
        Activity upload = open();

        // The file lives in the app's cache directory so the screen can read it from its path.
        File doc = new File(upload.getCacheDir(), "会议纪要.txt");
        Files.write(doc.toPath(), "五月部门例会纪要".getBytes(UTF_8));
        upload.findViewById(R.id.iv_file).performClick();
        // The file chooser is started for a result; its Intent is needed to route the result back.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>(List.of(doc.getPath()));
        // The chooser's answer is an ArrayList of paths under "paths"; the screen lists each one
        // by file name.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        RecyclerView rv = upload.findViewById(R.id.recyclerview);
        // Sizes the list so row 0 exists to read.
        show(rv, 800);
        assertEquals("会议纪要.txt", texts(rv.getChildAt(0)).get(0));

        // Submitting uploads the listed files and closes the screen with a toast on success.
        upload.findViewById(R.id.tv_submit).performClick();
        waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.session().data.find("files", "FileName", "会议纪要.txt");
        // The stored record is filed under the scanned folder, FD01.
        assertEquals("FD01", stored.get("FolderID").getAsString());
        // The server keeps the uploaded bytes by file name; they must match what was written.
        assertArrayEquals("五月部门例会纪要".getBytes(UTF_8), server.session().files.get("会议纪要.txt"));
    }
}
