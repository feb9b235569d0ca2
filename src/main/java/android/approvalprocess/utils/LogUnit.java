package android.approvalprocess.utils;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

/**
 * 异常日志: writes caught exceptions to logcat and, when LogUtils logging is switched on, to the
 * app's log file (the one MineFragment shares).
 */
public class LogUnit {
    private static final String TAG = "approvalprocess";
    private static final LogUnit instance = new LogUnit();

    public static LogUnit getInstance() {
        return instance;
    }

    public void logexception(Exception ex) {
        if (ex == null)
            return;
        Log.e(TAG, String.valueOf(ex.getMessage()), ex);
        LogUtils.file(LogUtils.E, TAG, ex);
    }
}
