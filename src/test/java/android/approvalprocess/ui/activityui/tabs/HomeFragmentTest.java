/*
 * Tests the main menu's home page after login: the plug grids with count badges, the news list,
 * pull-to-refresh, plug navigation, QR scanning into the file screen, and fragment restore after
 * the activity is recreated. The cell and count helpers find a plug by the label in R.id.plugNo
 * and read the R.id.count badge only when it is visible. Expected counts come from the test
 * server's seeded data. Some tests change that data and then wait for the UI to catch up.
 */
package android.approvalprocess.ui.activityui.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.entities.LoginConfigResult;
import android.approvalprocess.ui.activityui.FileRelation.FileRelationActivity;
import android.approvalprocess.ui.activityui.MainMenuPlusActivity;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.ui.activityui.oa.OalistActivity;
import android.approvalprocess.utils.MMkvUtil;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.ui.ScanActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void homeShowsPlugsWithCountsAndNews() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        ViewGroup day = menu.findViewById(R.id.menu_view), sale = menu.findViewById(R.id.menu_view2);
        // One badge in each grid is awaited, so both grids have loaded before the remaining badges
        // are read without waiting.
        waitFor(() -> "3".equals(count(day, "OA审批")) && "1".equals(count(sale, "运管家")));
        assertEquals("3", count(day, "ERP审批")); // pending steps in the ERP data
        assertEquals("12", count(day, "文件签收")); // unsigned documents in the docs data
        assertEquals("1", count(day, "职工之家"));
        assertEquals("1", count(day, "工会活动"));
        // A null result means no visible badge is shown for this plug.
        assertEquals(null, count(day, "视频中心"));
        assertEquals("2", count(sale, "CRM"));
        assertEquals("1", count(sale, "跟踪预警"));
        assertEquals("3", count(sale, "物流中心"));
        // After login, the login config cached in MMKV under LOGINCONFIG holds the two index
        // images.
        assertEquals(2, MMkvUtil.getMMKV().decodeParcelable("LOGINCONFIG", LoginConfigResult.class).IndexImgList.size());

        RecyclerView news = menu.findViewById(R.id.recyclerview);
        waitFor(() -> news.getAdapter().getItemCount() == 4); // header + 3 news, newest first
        // Robolectric does not lay out views by itself. The list is measured and laid out into a
        // tall frame so the layout manager binds rows, and position 1 is then the first news row
        // after the header.
        news.measure(0, 0);
        news.layout(0, 0, 1080, 10000);
        View first = news.getLayoutManager().findViewByPosition(1);
        assertEquals("钢材市场价格周评", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news/2.html", web.getStringExtra("url"));
    }

    @Test
    public void oaBadgeCountsTheUsersToDoTasks() throws Exception {
        // A different account sees its own OA to-do count, so the badge depends on the user.
        ViewGroup day = login(launch(), "zhaoliu", "Pass3456").findViewById(R.id.menu_view);
        waitFor(() -> "2".equals(count(day, "OA审批")));
    }

    @Test
    public void pullToRefreshReloadsCountsAndOpensAutoNotice() throws Exception {
        Activity menu = login(launch(), "lisi", "Pass5678");
        ViewGroup day = menu.findViewById(R.id.menu_view);
        waitFor(() -> "11".equals(count(day, "文件签收")));
        // A new document is added to the server data. The count going from 11 to 12 shows that it
        // counts for this user.
        server.session().data.list("documents").add(new JsonParser().parse("{\"ID\":\"D900\",\"DeptIDs\":[],\"UserIDs\":[\"1002\"]}"));
        JsonObject notice = server.session().data.rows("indexImages").get(0);
        // Setting autoOpen on the first index image makes the refresh open that image's Url in the
        // web view.
        notice.addProperty("autoOpen", true);
        ((HomeFragment) ((FragmentActivity) menu).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> "12".equals(count(day, "文件签收")));
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(notice.get("Url").getAsString(), web.getStringExtra("url"));
    }

    @Test
    public void plugsOpenTheirScreensAndLinksGetTheAccount() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        ViewGroup day = menu.findViewById(R.id.menu_view), sale = menu.findViewById(R.id.menu_view2);
        waitFor(() -> "3".equals(count(day, "OA审批")) && cell(sale, "网价查询") != null);
        cell(day, "OA审批").performClick();
        assertEquals(OalistActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        cell(sale, "网价查询").performClick();
        String url = shadowOf(menu).getNextStartedActivity().getStringExtra("url");
        // The link must carry the account as adusercode and a 14-digit t value. The URL itself is
        // the failure message.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1/price/index\\.html\\?src=app&adusercode=zhangsan&device=android&t=\\d{14}"));
    }

    @Test
    public void scannedFileCodeOpensFileRelation() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        menu.findViewById(R.id.iv_scan).performClick();
        Intent scanIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        // A non-null resolve shows that the scan activity is declared, so a real device could
        // start it.
        assertNotNull(menu.getPackageManager().resolveActivity(scanIntent, 0)); // declared
        // Camera permission is granted before the scan screen is built and set up for real.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        ZXingView camera = scan.findViewById(com.android.library.R.id.zxingview);
        // Decoding the generated bitmap should return the encoded text and make the scan screen
        // finish with a result.
        assertEquals("OAFileUpload;42", camera.decodeQRCode(qrCode("OAFileUpload;42")));
        assertTrue(scan.isFinishing());
        // The scan result is fed back by hand. The menu then opens FileRelationActivity with the
        // part after the semicolon, 42, as its ID.
        shadowOf(menu).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Activity files = next(menu);
        assertTrue(files instanceof FileRelationActivity);
        assertEquals("42", files.getIntent().getStringExtra("ID"));
    }

    @Test
    public void recreatedMenuKeepsOnePageEachAndTabsStillSwitch() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        ActivityController<MainMenuPlusActivity> c = Robolectric.buildActivity(MainMenuPlusActivity.class, menu.getIntent()).setup();
        c.recreate(); // rotation: the pages come back from the saved state
        MainMenuPlusActivity again = c.get();
        // Exactly four fragments sit in fl_container after recreation, so restored pages are not
        // added a second time.
        assertEquals(4, again.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_container).count());
        again.findViewById(R.id.tab_mine).performClick();
        settle();
        // Pages are found by their class name used as the tag; the mine tab shows MineFragment and
        // hides HomeFragment.
        assertTrue(again.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).isVisible());
        assertTrue(again.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isHidden());
    }

    /**
     * Draws the 300 by 300 QR matrix into a bitmap, with set modules in opaque black and all other
     * pixels in opaque white, for the scanner view to decode.
     */
    static Bitmap qrCode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return b;
    }

    /** The plug cell with that name in a plug grid. */
    public static View cell(ViewGroup grid, String name) {
        // The grid holds rows, and each row holds plug cells, so both levels are walked.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                // A cell is matched by the exact label text in its plugNo view.
                if (name.equals(((TextView) cell.findViewById(R.id.plugNo)).getText().toString())) return cell;
            }
        }
        // Null when no cell in any row has that label.
        return null;
    }

    /** The count badge shown on a plug, or null (no badge, or no such plug). */
    public static String count(ViewGroup grid, String name) {
        View cell = cell(grid, name);
        TextView v = cell == null ? null : cell.findViewById(R.id.count);
        // A badge that exists but is not VISIBLE counts as absent, so hidden zero counts read as
        // null.
        return v == null || v.getVisibility() != View.VISIBLE ? null : v.getText().toString();
    }
}
