package com.android.library.util;

/**
 * 路径: the app's external files directory.
 */
public class PathUtils {

    public static String getExternalAppFilesPath() {
        return com.blankj.utilcode.util.PathUtils.getExternalAppFilesPath();
    }
}
