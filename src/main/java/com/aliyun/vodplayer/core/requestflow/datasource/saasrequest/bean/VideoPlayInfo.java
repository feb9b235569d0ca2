/*
 * Represents a whole play response: its play info, request id and video info. getInfoFromJson
 * reads the PlayInfo and VideoInfo objects through the SaasPlayInfo and VideoInfo parsers, and
 * reads RequestId directly. getVideoPlayInfo pairs two already-built parts and leaves the request
 * id empty.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于SaasRequest的远程请求的总内容
 */
public class VideoPlayInfo {
    private static final String TAG = VideoPlayInfo.class.getSimpleName();

    private SaasPlayInfo mPlayInfo;
    private String mRequestId = "";
    private VideoInfo mVideoInfo;

    private VideoPlayInfo() {
    }

    public SaasPlayInfo getPlayInfo() {
        return mPlayInfo;
    }

    public static VideoPlayInfo getVideoPlayInfo(SaasPlayInfo playInfo, VideoInfo videoInfo) {
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        videoPlayInfo.mPlayInfo = playInfo;
        videoPlayInfo.mVideoInfo = videoInfo;
        return videoPlayInfo;
    }

    /**
     * Never returns null: a null object gives an empty instance whose two parts are null and whose
     * request id is empty.
     */
    public static VideoPlayInfo getInfoFromJson(JSONObject jsonData) {

        if (jsonData == null) {
            return new VideoPlayInfo();
        }

        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();

        // Each nested object is parsed in its own try, so a missing or non-object PlayInfo leaves
        // only mPlayInfo null and still lets RequestId and VideoInfo be read.
        try {
            videoPlayInfo.mPlayInfo = SaasPlayInfo.getInfoFromJson(jsonData.getJSONObject("PlayInfo"));
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "VideoPlayInfo .PlayInfo . exception =  " + e.getMessage());
        }

        videoPlayInfo.mRequestId = JsonUtil.getString(jsonData, "RequestId");

        try {
            videoPlayInfo.mVideoInfo = VideoInfo.getInfoFromJson(jsonData.getJSONObject("VideoInfo"));
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "VideoPlayInfo .VideoInfo . exception =  " + e.getMessage());
        }

        return videoPlayInfo;
    }

    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }
}
