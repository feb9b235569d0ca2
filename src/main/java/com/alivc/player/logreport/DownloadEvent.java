/*
 * Reports download totals for one heartbeat interval as event 9003: bytes, the video duration they
 * cover, and the time spent.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 两次心跳之间的下载量：字节数、下载到的视频时长和用时。
 */
public class DownloadEvent {

    /**
     * Each long is sent as decimal text under bytes, video_duration and time respectively.
     */
    public static class DownloadEventArgs {
        public long downloadBytes;
        public long download_video_duration;
        public long downloadTime;
    }

    public static void sendEvent(DownloadEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("bytes", "" + args.downloadBytes);
        map.put("video_duration", "" + args.download_video_duration);
        map.put("time", "" + args.downloadTime);
        AlivcEventReporter.report(param, 9003, map);
    }
}
