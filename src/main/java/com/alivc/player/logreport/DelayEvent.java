/*
 * Reports the download-to-render delay for video and audio as event 9002, with both values in
 * milliseconds under vdelay and adelay.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 音视频从下载到渲染的延迟，心跳里每 30 秒发一次。
 */
public class DelayEvent {

    /**
     * One delay per track, both in milliseconds and held as longs.
     */
    public static class DelayEventArgs {
        public long videoDurationFromDownloadToRenderMs;
        public long audioDurationFromDownloadToRenderMs;
    }

    public static void sendEvent(DelayEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vdelay", "" + args.videoDurationFromDownloadToRenderMs);
        map.put("adelay", "" + args.audioDurationFromDownloadToRenderMs);
        AlivcEventReporter.report(param, 9002, map);
    }
}
