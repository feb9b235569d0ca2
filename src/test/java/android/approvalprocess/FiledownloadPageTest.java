/*
 * Drives the file download screen under Robolectric against the in-process test server. Each test
 * opens a file in one of two ways: from a document's or an OA task's detail, or by handing a file
 * bean straight to FiledownloadPage. It then waits for the status text to read the finished label
 * and checks the saved bytes under the app's external "download" folder, the database row kept for
 * the file id, and which screen comes next. device() is called at the start of every test, and the
 * @After hook undoes the system property it sets.
 */
package android.approvalprocess;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.ui.activityui.oa.OaTaskDetailTest;
import android.approvalprocess.ui.activityui.tbs.PreviewActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.approvalprocess.entities.MyDocumentListResponse.MyDocumentItemsBean.FilesBean;

import com.android.library.db.AppDatabase;
import com.android.library.db.table.FileDownload;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FiledownloadPageTest extends AppTestSupport {

    /**
     * Runs after every test, failing ones too, so the bindRealServices flag set in device() does
     * not carry over into later tests run in the same process.
     */
    @After
    public void unbindRealServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** As on a device: a bound service is created, the manifest's providers run, there is free space. */
    private static void device() {
        // Set before any activity is built, so that the page's bound service is created as the
        // method comment describes.
        System.setProperty("robolectric.bindRealServices", "true");
        // Robolectric does not start manifest providers on its own, so the download library's
        // provider is set up here by hand, as a device would do at start-up.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Registers 1000 blocks for the root path, all of them free and available, so any
        // free-space check made before writing sees room.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
    }

    @Test
    public void downloadsSavesListsAndPreviewsADocumentsFile() throws Exception {
        device();
        Activity detail = DocumentDetailTest.openRow(DocumentListTest.openList("zhangsan", "Pass1234"), 3);
        // Looks for the text view in the detail's task panel whose text is exactly the file name;
        // clicking it starts the download page, which next() then picks up.
        View row = find(detail.findViewById(R.id.taskmainll), "年度培训计划.txt");
        row.performClick();
        Activity page = next(detail);
        TextView status = page.findViewById(R.id.tv_status);
        // The download finishes after setup returns, so the test polls for the finished label
        // instead of checking once.
        waitFor(() -> "下载完成".contentEquals(status.getText()));
        File saved = new File(page.getExternalFilesDir("download"), "年度培训计划.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), UTF_8).contains("2024年度培训计划\n文号：行政〔2024〕19号"));
        // The lookup runs on its own executor and the test blocks on get(); the row stored for
        // file id F012 must point at the same path the bytes were written to.
        List<FileDownload> listed = Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabase.getInstance(page).getFileDownloadDao().getFile("F012")).get();
        assertEquals(saved.getPath(), listed.get(0).getPath());

        Activity preview = next(page);
        assertTrue(preview instanceof PreviewActivity);
        waitFor(() -> find(preview.findViewById(R.id.content), "年度培训计划.txt") != null);
        // For the .txt file, the intent handed to the outside viewer carries ACTION_VIEW and the
        // text/plain type.
        Intent viewer = shadowOf(preview).getNextStartedActivity(); // the outside file reader
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
    }

    @Test
    public void anOaTasksSeededFileDownloads() throws Exception {
        device();
        // Takes the same download path but is reached from an OA task's detail; the saved bytes
        // are decoded as UTF-8 and only one known line is checked.
        Activity detail = OaTaskDetailTest.openRow(OaTaskDetailTest.openList(login(launch(), "zhangsan", "Pass1234"), 3), 1);
        find(detail.findViewById(R.id.taskmainll), "行程单.pdf").performClick();
        Activity page = next(detail);
        waitFor(() -> "下载完成".contentEquals(((TextView) page.findViewById(R.id.tv_status)).getText()));
        File saved = new File(page.getExternalFilesDir("download"), "行程单.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), UTF_8).contains("Subject：李四的差旅费用报销"));
    }

    @Test
    public void fileOnTheDeviceOpensWithoutDownloadAndUnsharedOneStaysInApp() throws Exception {
        device();
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // The bean is built by hand and passed as the "DATA" Parcelable extra, so no list or
        // detail screen is involved.
        FilesBean file = new FilesBean(); // the Parcelable form the talent market hands over
        file.setFileName("放假安排.txt");
        file.setFileId("F001");
        file.setShare(false);
        Intent open = new Intent(menu, FiledownloadPage.class).putExtra("DATA", file);
        Activity first = Robolectric.buildActivity(FiledownloadPage.class, open).setup().get();
        waitFor(() -> "下载完成".contentEquals(((TextView) first.findViewById(R.id.tv_status)).getText()));
        // With share set to false, the in-app open action is shown and the other-app action is
        // hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_open).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_other).getVisibility());

        // The file is removed from the document's Files array before reopening; the second page
        // still reaches the finished label, which shows the copy already on the device is used.
        server.session().data.find("documents", "ID", "D001").getAsJsonArray("Files").remove(0); // gone from the server
        Activity again = Robolectric.buildActivity(FiledownloadPage.class, open).setup().get();
        waitFor(() -> "下载完成".contentEquals(((TextView) again.findViewById(R.id.tv_status)).getText()));
    }

    @Test
    public void aSecondFileOfTheSameNameLeavesTheFirstOnesBytes() throws Exception {
        device();
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        FilesBean a = new FilesBean(), b = new FilesBean();
        a.setFileName("会议议程.txt");
        a.setFileId("F009");
        b.setFileName("会议议程.txt");
        b.setFileId("F900");
        // Adds a second server file with the same name but a different id and its own bytes, so
        // both downloads want the same plain file name.
        JsonObject row = new JsonObject(); // another file of the same name
        row.addProperty("FileID", "F900");
        row.addProperty("FileName", "会议议程.txt");
        server.session().data.list("files").add(row);
        server.session().files.put("F900", "B的内容".getBytes(UTF_8));
        ActivityController<FiledownloadPage> first = Robolectric.buildActivity(FiledownloadPage.class, new Intent(menu, FiledownloadPage.class).putExtra("DATA", a)).setup();
        waitFor(() -> "下载完成".contentEquals(((TextView) first.get().findViewById(R.id.tv_status)).getText()));
        File savedA = new File(menu.getExternalFilesDir("download"), "会议议程.txt");
        byte[] bytesA = Files.readAllBytes(savedA.toPath());
        first.destroy(); // the service downloads only on its first bind

        Activity second = Robolectric.buildActivity(FiledownloadPage.class, new Intent(menu, FiledownloadPage.class).putExtra("DATA", b)).setup().get();
        waitFor(() -> "下载完成".contentEquals(((TextView) second.findViewById(R.id.tv_status)).getText()));
        // The second file's path is read from its database row instead of being assumed, because
        // it cannot take the first file's name without overwriting it.
        File savedB = new File(Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(menu).getFileDownloadDao().getFile("F900")).get().get(0).getPath());
        assertEquals("B的内容", new String(Files.readAllBytes(savedB.toPath()), UTF_8));
        // The first file's bytes must match byte for byte what was read before the second
        // download.
        assertArrayEquals(bytesA, Files.readAllBytes(savedA.toPath()));
    }

    /**
     * Depth-first search that checks the root view itself first, then each child in order, and
     * returns the first TextView whose text equals the given string exactly, or null. A Button
     * labelled with the text also matches, since Button extends TextView.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
