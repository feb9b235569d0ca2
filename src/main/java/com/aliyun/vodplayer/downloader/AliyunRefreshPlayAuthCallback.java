/*
 * Its arguments match AliyunDownloadMediaInfo fields by name, but encripted is a boolean here and
 * an int there.
 */
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

/**
 * 开始下载一项前，在下载线程上向应用要新的播放凭证；返回 null 时这一项报请求错误。
 */
public interface AliyunRefreshPlayAuthCallback {

    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted);
}
