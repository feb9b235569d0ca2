package android.approvalprocess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.library.util.rx.RetrofitUtils;

import oaserver.OaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (not a test): starts the server stand-in (unless approval.server.url names a
 * running one), opens the launcher Activity under Robolectric and prints what the screen shows.
 * With -Daccount=... -Dpassword=... it logs in and prints the screen that follows, or the message.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        OaServer server = null;
        if (System.getProperty(RetrofitUtils.SERVER_URL_KEY) == null) {
            server = OaServer.start(0);
            System.setProperty(RetrofitUtils.SERVER_URL_KEY, server.url());
        }
        System.out.println("server: " + RetrofitUtils.getServerUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = open(intent);
        String account = System.getProperty("account");
        if (account != null) {
            ((EditText) screen.findViewById(R.id.et_account)).setText(account);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            System.out.println("> login as " + account);
            screen.findViewById(R.id.btn_login).performClick();
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                open(next);
            } else {
                System.out.println("message: " + ShadowToast.getTextOfLatestToast());
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        System.out.println("=== " + cls.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    /** Lets network answers arrive and be shown. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            String kind = view instanceof EditText ? "[input] " : view.isClickable() ? "[button] " : "";
            if (!text.isEmpty()) {
                System.out.println(indent + kind + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
