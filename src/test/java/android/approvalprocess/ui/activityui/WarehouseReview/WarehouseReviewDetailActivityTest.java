/*
 * Drives the warehouse review detail screen end to end under Robolectric. Each test reaches one
 * record by loading the review list, searching it down to a single row and tapping it, then waits
 * for the four-tab pager and the record code to load. The first test edits fields, adds a contact
 * through a child screen and saves. It then checks the record stored in the server session and
 * replays the detail's result to the list to see it reload. The second test covers photo delete
 * and upload, editing a stock line, and recomputing the ERP report; the list and rows fields let
 * the first test reach the list after the detail has finished.
 */
package android.approvalprocess.ui.activityui.WarehouseReview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oaserver.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarehouseReviewDetailActivityTest extends AppTestSupport {

    /**
     * Set by openR01 and used again at the end of the first test, which hands the detail's result
     * back to this same list instance.
     */
    WarehouseReviewListActivity list;
    RecyclerView rows;

    /** R01 (宝山, with a stock check), opened from the review list. */
    Activity openR01() throws Exception {
        list = WarehouseReviewListActivityTest.open();
        rows = list.findViewById(R.id.recyclerview);
        // The unfiltered first page holds ten rows; waiting for it before typing keeps the search
        // from racing the initial load.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        list.etSearch.setText("宝山");
        // Typing the place name narrows the list to one row, so row 0 is the record to open.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        Activity detail = next(list);
        ViewPager pager = detail.findViewById(R.id.pager);
        // The pager adapter appears asynchronously; settle then lets pending work run before the
        // tab count is read.
        waitFor(() -> pager.getAdapter() != null);
        settle();
        assertEquals(4, pager.getAdapter().getCount());
        TextView code = detail.findViewById(R.id.code);
        // The code field showing the record number marks the load as finished, and callers read
        // the other fields only after this.
        waitFor(() -> "PKKC20240501".equals(code.getText().toString()));
        return detail;
    }

    @Test
    public void fillsTheTabsSavesEveryTabAndTheListReloads() throws Exception {
        Activity detail = openR01();
        assertEquals("上海宝山钢材物流园", ((TextView) detail.findViewById(R.id.company)).getText().toString());
        // These prefilled values come from the stored record, so they show the detail was
        // populated from the server.
        assertEquals("无", ((EditText) detail.findViewById(R.id.etI)).getText().toString());
        assertEquals("按期复查", ((EditText) detail.findViewById(R.id.etJ)).getText().toString());

        // a contact added in its own screen
        detail.findViewById(R.id.groupuser).performClick();
        Activity contact = next(detail);
        ((EditText) contact.findViewById(R.id.name)).setText("钱保管");
        ((EditText) contact.findViewById(R.id.post)).setText("保管员");
        shadowOf(contact).clickMenuItem(R.id.save);
        // Robolectric does not route results between activities, so the contact screen's request
        // intent, result code and data are passed back by hand; the group then holds the existing
        // contact plus the new one.
        shadowOf(detail).receiveResult(contact.getIntent(), shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.groupll)).getChildCount());

        ((EditText) detail.findViewById(R.id.etI)).setText("两处货位待整改");
        ((CompoundButton) detail.findViewById(R.id.cb13)).setChecked(true);
        // Saving runs asynchronously, and the detail finishing signals that the save round-trip
        // has completed.
        shadowOf(detail).clickMenuItem(R.id.save);
        waitFor(detail::isFinishing);
        JsonObject r = server.session().data.find("warehouseInvestigates", "ID", "R01");
        assertEquals("两处货位待整改", Data.str(r, "KCJL_I"));
        assertEquals("按期复查", Data.str(r, "KCJL_J"));
        // The stored value for a checked box is its label text, so the expected value is read from
        // the checkbox itself.
        assertEquals(((CompoundButton) detail.findViewById(R.id.cb13)).getText().toString(), Data.str(r, "KCJL_H"));
        // A field the test never touched must survive the save unchanged.
        assertEquals("库存账实相符", Data.str(r, "KCJL_A"));
        // the stock lines keep the fields the app does not send back
        assertEquals("华东钢铁贸易公司", Data.str(r.getAsJsonArray("StockItems").get(0).getAsJsonObject(), "Company"));
        JsonObject added = r.getAsJsonArray("Contacts").get(1).getAsJsonObject();
        assertEquals("钱保管", Data.str(added, "Name"));
        // The new contact's ID is built from the record ID and its position, here the second
        // contact.
        assertEquals("R01-C2", Data.str(added, "ID"));
        // the list reloads on the detail's RESULT_OK, still searching for 宝山
        ((BaseQuickAdapter<?, ?>) rows.getAdapter()).setNewData(null);
        // Null data is passed so the list must reload on the result code alone.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void photosStockLinesAndErpReport() throws Exception {
        Activity detail = openR01();
        // two photos and the add tile
        ViewGroup photos = detail.findViewById(R.id.companyInfoll);
        assertEquals(3, photos.getChildCount());
        // Deleting the first photo removes both its tile and its file record on the server.
        photos.getChildAt(0).findViewById(R.id.del).performClick();
        waitFor(() -> photos.getChildCount() == 2);
        assertNull(server.session().data.find("files", "FileID", "FILE-1"));
        // the add tile opens the gallery; a picked photo is uploaded into the group's folder
        photos.getChildAt(1).performClick();
        File picked = File.createTempFile("dock", ".jpg");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        // The gallery UI is not driven; the picker's registered result listener is called with one
        // media item, as the picker does on selection.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        // The upload is done once the tile count is back to three and a file record with the temp
        // file's name exists.
        waitFor(() -> photos.getChildCount() == 3 && server.session().data.find("files", "FileName", picked.getName()) != null);
        // The uploaded file is filed under the folder that belongs to this record's photo group.
        assertEquals("F-R01-QYXX", Data.str(server.session().data.find("files", "FileName", picked.getName()), "FolderID"));

        // one stock line edited in its own screen
        ViewGroup lines = detail.findViewById(R.id.kc_detail);
        assertEquals(3, lines.getChildCount());
        lines.getChildAt(0).findViewById(R.id.edit).performClick();
        Activity line = next(detail);
        ((EditText) line.findViewById(R.id.weight)).setText("118");
        // The difference field recomputes as the weight changes and shows two decimals.
        assertEquals("2.50", ((EditText) line.findViewById(R.id.diff)).getText().toString());
        ((EditText) line.findViewById(R.id.diffreason)).setText("装卸损耗");
        shadowOf(line).clickMenuItem(R.id.save);
        shadowOf(detail).receiveResult(line.getIntent(), shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        String text = ((TextView) lines.getChildAt(0).findViewById(R.id.content)).getText().toString();
        // The row text must show the edited weight and reason once the line screen's result is
        // handed back; the message prints the text on failure.
        assertTrue(text, text.contains("118") && text.contains("装卸损耗"));

        // the ERP report summed again by material only
        ((CompoundButton) detail.findViewById(R.id.cb31)).setChecked(false);
        // Unchecking this option before the recompute is what switches the grouping, which merges
        // the three lines into two.
        detail.findViewById(R.id.newtotal).performClick();
        JsonObject r = server.session().data.find("warehouseInvestigates", "ID", "R01");
        // the stand-in sets the type before the lines: the test waits for both
        waitFor(() -> "3".equals(Data.str(r, "KCHD_TYPE")) && r.getAsJsonArray("StockItems").size() == 2);
        assertEquals(2, r.getAsJsonArray("StockItems").size());
        // The first merged line's ERP weight is the total over the lines that share its material.
        assertEquals("200.5", Data.str(r.getAsJsonArray("StockItems").get(0).getAsJsonObject(), "ERPWeight"));
    }
}
