/*
 * Reads and writes strings and booleans in the default SharedPreferences file, each call fetching
 * it from the application context.
 */
package com.android.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 首选项读写; every helper of the app reads and writes the default preferences file.
 */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        // Using the application context means an activity, service or application passed in all
        // reach the same file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key) {
        // A key never written reads as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once, so a following read sees the value, and writes the file in
        // the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key never written reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
