/*
 * The arguments share names with AliyunDownloadMediaInfo fields; encripted is a boolean here,
 * where that class keeps an int.
 */
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunVidSource;

/**
 * 开始下载一项前，在下载线程上向应用要新的播放地址信息；返回 null 时这一项报请求错误。
 */
public interface AliyunRefreshVidSourceCallback {

    AliyunVidSource refreshVidSource(String vid, String quality, String format, String title, boolean encripted);
}
