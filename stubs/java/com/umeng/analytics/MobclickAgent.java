package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's MobclickAgent (not served by the registry here). Page-time analytics go to
 * Umeng's outside service, which this build does not reach (and the app never initialises it), so
 * the calls record nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
