/*
 * Reports free space in KB, using StatFs block counts, for external storage (only while it is
 * mounted) and for the data partition. isExternalMemoryPath decides by a plain prefix match
 * against the external directory's absolute path.
 */
package com.aliyun.vodplayer.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间查询，单位都是 KB；查不到时给 -1（调用方把不大于 0 的值当作未知）。
 */
public class StorageUtil {

    /**
     * Below this (200 MB) no new download starts.
     */
    public static final long MIN_STORAGE_SIZE = 200 * 1024;

    /**
     * A running download stops when what would be left drops to this (50 MB).
     */
    public static final long MINIST_STORAGE_SIZE = 50 * 1024;

    public static boolean isExternalMemoryPath(String path) {
        if (path == null) {
            return false;
        }
        File external = Environment.getExternalStorageDirectory();
        return external != null && path.startsWith(external.getAbsolutePath());
    }

    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        return getAvailableSize(Environment.getExternalStorageDirectory());
    }

    public static long getAvailableInternalMemorySize() {
        return getAvailableSize(Environment.getDataDirectory());
    }

    private static long getAvailableSize(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Example: 51200 free blocks of 4096 bytes give 51200*4096/1024 = 204800 KB, exactly
            // MIN_STORAGE_SIZE. Multiplying in long before dividing keeps the product from
            // overflowing and loses no partial blocks.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
        } catch (Exception e) {
            return -1;
        }
    }
}
