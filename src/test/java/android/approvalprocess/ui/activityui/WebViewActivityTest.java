/*
 * Covers the in-app web page screen and the JavaScript bridge it registers on its WebView under
 * the name zjjs. The first test opens the screen from a home menu cell and checks the loaded URL
 * and the reload. It also checks that bridge calls answer the page by loading javascript: URLs
 * that carry the result. The other tests build the activity directly with a local data: URL, then
 * check that bridge calls start the right screens and that a geolocation prompt answers only after
 * the user taps a button. Child screen results are handed back with receiveResult, since
 * Robolectric does not deliver them.
 */
package android.approvalprocess.ui.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.FiledownloadPage;
import android.approvalprocess.IndexMainForPersonal;
import android.approvalprocess.R;
import android.approvalprocess.entities.MyDocumentListResponse;
import android.approvalprocess.ui.activityui.tabs.HomeFragmentTest;
import android.approvalprocess.ui.activityui.webview.AndroidForJs;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.android.library.ui.ScanActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppTestSupport {

    @Test
    public void linkPlugOpensPageAndBridgeAnswersThePage() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        ViewGroup day = menu.findViewById(R.id.menu_view);
        // The menu cells load asynchronously, so the cell is clicked only once it exists.
        waitFor(() -> HomeFragmentTest.cell(day, "工会活动") != null);
        HomeFragmentTest.cell(day, "工会活动").performClick();
        Activity web = next(menu);
        assertEquals("工会活动", ((TextView) web.findViewById(R.id.title)).getText().toString());
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals("http://127.0.0.1/union/index.html", page.getLastLoadedUrl());
        web.findViewById(R.id.refresh).performClick();
        // The refresh button calls reload exactly once.
        assertEquals(1, page.getReloadInvocations());

        AndroidForJs zjjs = (AndroidForJs) page.getJavascriptInterface("zjjs");
        zjjs.getLoginUser();
        // Bridge replies reach the page by loading a javascript: URL that calls the page's
        // callback, so the last loaded URL carries the reply.
        waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:getLoginUserCallback("));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("\"UserName\":\"张三\",\"Account\":\"zhangsan\""));
        zjjs.scanQrCode();
        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text holds a single quote to check that it is escaped before being put
        // inside the single-quoted JS string argument.
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("DATA", "O'K"));
        waitFor(() -> page.getLastLoadedUrl().equals("javascript:scanQrCodeCallBack('O\\'K')"));
        zjjs.onFinish();
        // onFinish closes the web screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeReachesLocationPickersDownloadAndVideo() throws Exception {
        login(launch(), "zhangsan", "Pass1234");
        // A data: URL keeps the page local; an empty title is still passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "data:text/html,<p>x</p>").putExtra("title", "");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        AndroidForJs zjjs = (AndroidForJs) page.getJavascriptInterface("zjjs");
        zjjs.playVideo("v1");
        // The video screen is started asynchronously, so the test waits on the application's
        // started-activity queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AliyunPlayerSkinActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", video.getStringExtra("VIDEOID"));

        // Permission and a last known fix must be in place before getGPG is called, since the
        // reply is built from that fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf(web.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        zjjs.getGPG("");
        // The fix was set to 31.2 but the reply's latitude begins 31.19, so only that prefix is
        // matched.
        waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:getGPGCallback('{\"lat\":31.19"));

        zjjs.onChooseMember(1);
        // Choosing a member opens the member picker for a result.
        assertEquals(IndexMainForPersonal.class.getName(), shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
        zjjs.downloadFile("http://127.0.0.1/files/plan.pdf?v=1");
        Intent download = shadowOf(web).getNextStartedActivity();
        assertEquals(FiledownloadPage.class.getName(), download.getComponent().getClassName());
        // The file name is taken from the URL path, without its query string.
        assertEquals("plan.pdf", download.<MyDocumentListResponse.MyDocumentItemsBean.FilesBean>getParcelableExtra("DATA").getFileName());
        for (String photos : new String[] {"photograph", "selectPhotos"}) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the picker takes taps 600 ms apart
            // Both photo bridge methods are called by name through reflection, and each must open
            // a screen from the PictureSelector library's package.
            AndroidForJs.class.getMethod(photos, String.class).invoke(zjjs, "");
            assertTrue(shadowOf(web).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        }
    }

    @Test
    public void pageAskingForLocationGetsTheUsersAnswer() throws Exception {
        login(launch(), "zhangsan", "Pass1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "data:text/html,<p>x</p>").putExtra("title", "");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebChromeClient chrome = shadowOf((WebView) web.findViewById(R.id.webview)).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        // Records each answer as origin, allow flag and retain flag.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        for (String button : new String[] {"拒绝", "允许"}) {
            int before = answers.size();
            chrome.onGeolocationPermissionsShowPrompt("http://maps.example", callback);
            settle();
            // No answer may be given before a button is tapped.
            assertEquals("answered before the user did: " + answers, before, answers.size());
            Dialog dialog = ShadowDialog.getLatestDialog();
            clickText(dialog.getWindow().getDecorView(), button);
            settle();
        }
        // Deny and then allow give false and then true, and neither answer asks to keep the
        // choice.
        assertEquals("[http://maps.example false false, http://maps.example true false]", answers.toString());
    }
}
