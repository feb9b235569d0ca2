/*
 * Plain public-field holder for a local source's URL, format, title, cover path, duration and
 * frame size.
 */
package com.aliyun.vodplayer.core.requestflow.localSource.bean;

/**
 * 本地播放源的信息，由 GetLocalInfoRequest 填写。duration 是毫秒。
 */
public class LocalMediaInfo {
    public String url;
    public String format;
    public String title;
    public String coverPath;
    public int duration;
    public int width;
    public int height;
}
