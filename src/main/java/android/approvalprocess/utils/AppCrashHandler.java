/*
 * Installs itself as the process-wide uncaught exception handler, so a crash shows a toast,
 * schedules LoginActivity to launch a moment later and kills the process. init must be called with
 * a context before any crash, because uncaughtException uses the stored context for the toast, the
 * alarm and the restart intent. The single instance keeps the toast text and the handler that was
 * installed before it.
 */
package android.approvalprocess.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.approvalprocess.ui.activityui.LoginActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "AppCrashHandler";

    public static final boolean DEBUG = true;
    /**
     * 系统默认的异常处理器
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // 提示消息
    private String toastMsg = "程序开了小差,正在重新启动";

    // 单例模式
    private static AppCrashHandler INSTANCE;

    /**
     * Set by init; uncaughtException relies on it being non-null.
     */
    private Context mContext;

    private AppCrashHandler() {

    }

    public static AppCrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppCrashHandler();
        }
        return INSTANCE;
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * 获取系统默认的异常处理器
     * 替换为当前的异常处理器
     */
    public static void init(Context context, String msg) {
        AppCrashHandler crashHandler = AppCrashHandler.getInstance();
        if (msg != null)
            crashHandler.toastMsg = msg;
        crashHandler.mContext = context;
        // Keeps the previous default handler so it can be handed any crash that handleException
        // reports as not handled.
        crashHandler.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true on both of its paths, so with the code shown the else
        // branch runs.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause gives the toast thread time to show its message before
                // the process is killed.
                Thread.sleep(3000);
                Intent intent = new Intent(mContext.getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent restartIntent = PendingIntent.getActivity(
                        mContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // RTC fires at wall-clock time one second from now, launching LoginActivity in a
                // new task after the process is gone.
                am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
                // Ends the crashed process; the alarm starts the app again.
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (InterruptedException e) {
                // If the sleep is interrupted, no restart is scheduled and the process is not
                // killed here.
                e.printStackTrace();
            }
        }

    }

    /**
     * 自定义错误处理,在新线程中弹出提示信息.
     *
     * @param ex 异常信息
     * @return 始终返回true
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return true;
        }
        new Thread() {
            @Override
            public void run() {
                // A plain thread has no Looper, and Toast needs one; Looper.loop keeps this thread
                // serving the toast until the process is killed.
                Looper.prepare();
                Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        return true;
    }
}
