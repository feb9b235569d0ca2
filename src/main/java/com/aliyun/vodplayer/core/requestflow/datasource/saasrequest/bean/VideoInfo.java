/*
 * Describes one video by customer id, video id, status, title and cover URL, built either from a
 * JSON object or from a vid source. The getters return the stored values unchanged.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean;

import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

/**
 * STSVideoInfo信息
 */
public class VideoInfo {

    /**
     * The empty-string defaults matter only for fields a factory leaves untouched, and both
     * factories assign every field.
     */
    private String mCustomerId = "";
    private String mVideoId = "";
    private String mStatus = "";
    private String mTitle = "";
    private String mCoverURL = "";

    private VideoInfo() {
    }


    /**
     * Reads each field from the key of the same name; a null object yields null rather than an
     * empty instance.
     */
    public static VideoInfo getInfoFromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.mCustomerId = JsonUtil.getString(jsonData, "CustomerId");
        videoInfo.mVideoId = JsonUtil.getString(jsonData, "VideoId");
        videoInfo.mTitle = JsonUtil.getString(jsonData, "Title");
        videoInfo.mStatus = JsonUtil.getString(jsonData, "Status");
        videoInfo.mCoverURL = JsonUtil.getString(jsonData, "CoverURL");

        return videoInfo;
    }

    /**
     * Needs no JSON: fields a vid source lacks get fixed values, an empty customer id and the
     * status Normal, and a null source yields null.
     */
    public static VideoInfo getInfoFromVidSource(AliyunVidSource vidSource) {
        if (vidSource == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.mCustomerId = "";
        videoInfo.mVideoId = vidSource.getVid();
        videoInfo.mTitle = vidSource.getTitle();
        videoInfo.mStatus = "Normal";
        videoInfo.mCoverURL = vidSource.getCoverUrl();

        return videoInfo;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getCoverURL() {
        return mCoverURL;
    }
}
