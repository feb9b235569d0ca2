package com.android.library.util;

/**
 * 路径: the app's external files directory, and a cache directory for downloads.
 */
public class PathUtils {

    public static String getExternalAppFilesPath() {
        return com.blankj.utilcode.util.PathUtils.getExternalAppFilesPath();
    }

    /**
     * The app's external cache directory, or its internal one when no external storage is mounted.
     */
    public static String getDownloadCachePath() {
        String path = com.blankj.utilcode.util.PathUtils.getExternalAppCachePath();
        return path.isEmpty() ? com.blankj.utilcode.util.PathUtils.getInternalAppCachePath() : path;
    }
}
