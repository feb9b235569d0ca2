/*
 * Parses a video config JSON object into its download mode, keeping the default when the parsed
 * value is empty.
 */
package com.aliyun.vodplayer.core.downloader.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

/**
 * GetVideoConfig 的结果：视频的下载方式 DownloadMode，取值 off（不许下载）、
 * on-encryption（加密下载）、on-normal（普通下载）。没有给出时当作 off。
 */
public class VideoConfig {

    private String mDownloadMode = "off";

    public static VideoConfig getInfoFromJson(JSONObject json) {
        VideoConfig config = new VideoConfig();
        // Both key spellings are passed. The result is dereferenced at once, so it must be
        // non-null.
        String mode = JsonUtil.getString(json, "DownloadMode", "downloadMode");
        if (!mode.isEmpty()) {
            config.mDownloadMode = mode;
        }
        return config;
    }

    public String getDownloadMode() {
        return mDownloadMode;
    }
}
