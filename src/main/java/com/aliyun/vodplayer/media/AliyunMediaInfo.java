/*
 * Mutable holder of video metadata (id, title, duration, status, post URL and thumbnail URL) plus
 * a map from quality name to size. Setters fill it, and getQualities and getSize read the map
 * back. The string fields start as "" rather than null.
 */
package com.aliyun.vodplayer.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过getMediaInfo获取的视频信息
 */
public class AliyunMediaInfo {
    private String mVideoId = "";
    private String mTitle = "";
    /**
     * Adding a quality that is already present replaces its stored size.
     */
    private Map<String, Long> mQualitySizeMaps = new HashMap<>();
    private int mDuration = 0;
    private String mStatus = "";
    private String mPostUrl = "";
    private String mThumbnailUrl = "";//视频缩略图的url

    public String getTitle() {
        return mTitle;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getVideoId() {
        return mVideoId;
    }

    /**
     * Returns a new list on each call, so changing it leaves the map untouched; the order follows
     * HashMap iteration, not the order of insertion.
     */
    public List<String> getQualities() {
        List<String> qualities = new ArrayList<>();
        for (String quality : mQualitySizeMaps.keySet()) {
            qualities.add(quality);
        }
        return qualities;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void addQuality(String quality, long size) {
        mQualitySizeMaps.put(quality, size);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setPostUrl(String postUrl){
        mPostUrl = postUrl;
    }

    public String getPostUrl(){
        return mPostUrl;
    }

    public long getSize(String quality){
        // A quality never added makes get return null, and unboxing that to long throws
        // NullPointerException, so quality names should come from getQualities.
        return mQualitySizeMaps.get(quality);
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }
}
