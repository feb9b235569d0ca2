/*
 * The arguments match AliyunDownloadMediaInfo fields by name; encripted arrives as a boolean, not
 * an int.
 */
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunVidSts;

/**
 * 开始下载一项前，在下载线程上向应用要新的STS 临时账号；返回 null 时这一项报请求错误。
 */
public interface AliyunRefreshStsCallback {

    AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encripted);
}
