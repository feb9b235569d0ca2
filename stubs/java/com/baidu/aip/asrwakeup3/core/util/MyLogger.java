package com.baidu.aip.asrwakeup3.core.util;

import android.util.Log;

/**
 * Stand-in for the Baidu speech demo module's MyLogger (not served by the registry here): writes
 * to the Android log.
 */
public class MyLogger {
    private static final String TAG = "MyLogger";

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
