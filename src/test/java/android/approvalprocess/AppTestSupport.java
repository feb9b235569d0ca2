package android.approvalprocess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.approvalprocess.ui.activityui.tabs.HomeFragmentTest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.util.rx.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets a fresh server stand-in on a loopback port, and the app is pointed at it.
 * Screens start from the launcher, as the program does.
 */
public abstract class AppTestSupport {
    protected OaServer server;

    @Before
    public void startServer() {
        server = OaServer.start(0);
        System.setProperty(RetrofitUtils.SERVER_URL_KEY, server.url());
        // FileProvider keeps each authority's roots in a static cache, which would point at an earlier test's folders
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            // PictureSelector ignores a forResult within 600 ms of its last one, timed by SystemClock, which each
            // test starts again: the time kept from an earlier test would swallow this test's first pick
            Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -600);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        allowEmbeddedActivities();
    }

    /**
     * LocalActivityManager (slcore TabPager, panels shown in pop-ups) launches through an SDK-sandbox
     * check that Robolectric's package manager cannot answer; the check sits behind a feature flag,
     * turned off here.
     */
    public static void allowEmbeddedActivities() {
        try {
            Field f = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
            f.setAccessible(true);
            Object flags = f.get(null);
            if (Proxy.isProxyClass(flags.getClass())) return;
            Class<?> type = f.getType();
            f.set(null, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                    (p, m, a) -> m.getName().equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : m.invoke(flags, a)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // a fresh EventBus for the next test: the screens of this one are never destroyed and stay registered
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the application installs its crash handler for the whole JVM: threads this test leaves behind must not reach it
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher activity of the manifest, created and resumed. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Logs in from the login screen and returns the main menu it opens. */
    public static Activity login(Activity loginScreen, String account, String password) throws Exception {
        ((EditText) loginScreen.findViewById(R.id.et_account)).setText(account);
        ((EditText) loginScreen.findViewById(R.id.et_password)).setText(password);
        loginScreen.findViewById(R.id.btn_login).performClick();
        waitFor(loginScreen::isFinishing);
        return next(loginScreen);
    }

    /** Taps the Home page's plug with that name (in either grid) and returns the screen it starts. */
    public static Activity plug(Activity menu, String name) throws Exception {
        ViewGroup day = menu.findViewById(R.id.menu_view), sale = menu.findViewById(R.id.menu_view2);
        waitFor(() -> HomeFragmentTest.cell(day, name) != null || HomeFragmentTest.cell(sale, name) != null);
        View cell = HomeFragmentTest.cell(day, name);
        (cell != null ? cell : HomeFragmentTest.cell(sale, name)).performClick();
        return next(menu);
    }

    /** Texts of the TextViews under v, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Lays a view (a list) out on a screen of the given height, binding the rows it shows. */
    public static void show(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** Keeps the main looper running for the given real time, so answers already asked for land first. */
    public static void pause(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Runs the main looper 100 ms ahead: layout passes and delayed posts. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the row at the adapter position (the lists take item taps as touch gestures). */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The first view under root (embedded windows included) showing the text, or with the id. */
    public static View find(View root, Object textOrId) {
        if (textOrId.equals(root.getId()) || root instanceof TextView && textOrId.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), textOrId);
            if (v != null) return v;
        }
        return null;
    }

    /** All texts under root, one a line. */
    public static String allText(View root) {
        StringBuilder b = new StringBuilder();
        for (String t : texts(root)) b.append(t).append('\n');
        return b.toString();
    }

    /** Taps a row of a list. */
    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** The texts of the shown TextViews under a view, one a line (empty ones left out). */
    public static String shownText(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).length() == 0 ? "" : ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shownText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Taps the row or button that shows the text (a list row through its list). */
    public static void clickText(View root, String text) {
        View v = findShown(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.isClickable()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
    }

    private static View findShown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findShown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
