/*
 * Robolectric tests of the Mine tab: the profile, the photo, the version and the links, plus the
 * logout flow. openMine() is shared with other test classes. centrePixel() compares images by
 * their middle pixel, and hasText() searches a view tree for an exact text.
 */
package android.approvalprocess.ui.activityui.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.entities.UserEntity;
import android.approvalprocess.ui.activityui.LoginActivity;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTestSupport {

    /** Opens the Mine tab of the main menu and returns its page. */
    public static View openMine(Activity menu) {
        menu.findViewById(R.id.tab_mine).performClick();
        // The fragment is looked up by its class-name tag straight after the tab click, and its
        // root view is returned.
        return ((AppCompatActivity) menu).getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the photo from the default icon
    public void profileShowsUserPhotoAndVersion() throws Exception {
        Activity menu = login(launch(), "lisi", "Pass5678");
        View mine = openMine(menu);
        assertEquals("李四", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals("财务部", ((TextView) mine.findViewById(R.id.dept)).getText().toString());
        // The version text may sit in a child of R.id.version, so the whole subtree is searched.
        assertTrue(hasText(mine.findViewById(R.id.version), "3.1.6"));
        ImageView photo = mine.findViewById(R.id.photo);
        // the server's photo (a solid colour) replaces the grey default icon
        int defaultIcon = centrePixel(menu.getDrawable(R.drawable.icon_defalut_people));
        // A zero pixel means the drawable is not yet a bitmap, so the wait continues until a real
        // bitmap whose centre differs from the default icon is shown.
        waitFor(() -> centrePixel(photo.getDrawable()) != 0 && centrePixel(photo.getDrawable()) != defaultIcon);
        mine.findViewById(R.id.rule).performClick();
        // The rules entry opens WebViewActivity with the privacy page under the "url" extra.
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example:28385/pages/privacy.html", web.getStringExtra("url"));
        // the first login's config has a points link
        assertEquals(View.VISIBLE, mine.findViewById(R.id.point).getVisibility());
        // The points entry also opens a web page, with the link taken from that login's config.
        mine.findViewById(R.id.point).performClick();
        assertEquals("http://127.0.0.1/points/index.html", shadowOf(menu).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void logoutClearsUserAndReturnsToLogin() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // Logout first asks for confirmation, and the dialog's positive button confirms it.
        openMine(menu).findViewById(R.id.logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The stored user under "USERINFO" in the default MMKV is gone once the user has logged
        // out.
        assertNull(MMKV.defaultMMKV().decodeParcelable("USERINFO", UserEntity.class));
        assertTrue(menu.isFinishing());
        // Logout must both finish the menu and start LoginActivity.
        assertTrue(next(menu) instanceof LoginActivity);
    }

    /**
     * Drawables that are not bitmaps, null included, give 0, and 0 is also what a transparent
     * centre reads as. For a 100 by 80 bitmap, the pixel read is (50, 40).
     */
    private static int centrePixel(Drawable d) {
        if (!(d instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * This is a depth-first search that stops at the first TextView whose text has exactly the
     * same characters. ViewGroups are searched child by child, and any other view gives false.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
