/*
 * Callback for preparing download items: onSuccess receives the item list, and onFail receives a
 * code, a message and a request id.
 */
package com.aliyun.vodplayer.core.downloader;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.util.List;

/**
 * 准备下载项的结果。
 */
public interface OnPrepareResultListener {

    void onSuccess(List<AliyunDownloadMediaInfo> mediaInfos);

    void onFail(int code, String msg, String requestId);
}
