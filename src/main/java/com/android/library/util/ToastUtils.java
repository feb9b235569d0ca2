/*
 * Shows a short or long toast with the given text.
 */
package com.android.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    /**
     * Toast.makeText needs a Looper thread, so callers normally call this from the main thread.
     */
    public static void ShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void LongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
