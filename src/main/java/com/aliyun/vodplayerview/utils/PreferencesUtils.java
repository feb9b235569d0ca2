package com.aliyun.vodplayerview.utils;

import android.content.Context;

/**
 * 播放器界面模块的首选项读取. It reads the same preferences as the app's
 * com.android.library.util.PreferencesUtils, through which login writes USERID.
 */
public class PreferencesUtils {

    public static String getString(Context context, String key) {
        return com.android.library.util.PreferencesUtils.getString(context, key);
    }
}
