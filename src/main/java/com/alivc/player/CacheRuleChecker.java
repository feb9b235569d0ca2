package com.alivc.player;

import android.text.TextUtils;

/**
 * 边播边缓存的规则：要有缓存目录，视频不长于 maxDuration 秒、不大于 maxSize MB，
 * 并且是网络地址（本地文件不用再缓存）。
 */
public class CacheRuleChecker {

    private final String mDir;
    private final int mMaxDurationSec;
    private final long mMaxSizeMB;

    public CacheRuleChecker(String dir, int maxDurationSec, long maxSizeMB) {
        mDir = dir;
        mMaxDurationSec = maxDurationSec;
        mMaxSizeMB = maxSizeMB;
    }

    /**
     * duration in seconds as the play info gives it, size in bytes. Example: limits 300 s and
     * 100 MB accept 120 s / 20,000,000 bytes and refuse 400 s.
     */
    public boolean canCache(int duration, long sizeBytes) {
        if (TextUtils.isEmpty(mDir)) {
            return false;
        }
        return duration <= mMaxDurationSec && sizeBytes <= mMaxSizeMB * 1024 * 1024;
    }

    public boolean canUrlCache(String url) {
        if (TextUtils.isEmpty(mDir) || TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
