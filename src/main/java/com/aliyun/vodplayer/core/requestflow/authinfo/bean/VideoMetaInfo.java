/*
 * Holds the video id, status, title and cover URL read from the VideoMeta object of a decoded play
 * auth. Every field starts as an empty string, and getInfoFromJson hands back that empty instance
 * when given null, so callers always receive an object.
 */
package com.aliyun.vodplayer.core.requestflow.authinfo.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class VideoMetaInfo {
    private String mVideoId;
    private String mStatus;
    private String mTitle;
    private String mCoverURL;

    public VideoMetaInfo() {
        this.mVideoId = "";
        this.mStatus = "";
        this.mTitle = "";
        this.mCoverURL = "";
    }

    public static VideoMetaInfo getInfoFromJson(JSONObject jsonObject) {
        VideoMetaInfo videoMetaInfo = new VideoMetaInfo();
        if (jsonObject == null) {
            return videoMetaInfo;
        }

        // Each read replaces the empty default with whatever JsonUtil.getString returns for that
        // key.
        videoMetaInfo.mStatus = JsonUtil.getString(jsonObject, "Status");
        videoMetaInfo.mVideoId = JsonUtil.getString(jsonObject, "VideoId");
        videoMetaInfo.mTitle = JsonUtil.getString(jsonObject, "Title");
        videoMetaInfo.mCoverURL = JsonUtil.getString(jsonObject, "CoverURL");
        return videoMetaInfo;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getCoverURL() {
        return mCoverURL;
    }
}
