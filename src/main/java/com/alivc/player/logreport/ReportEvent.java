/*
 * Sends the periodic playback heartbeat as event 9001, carrying the interval and the current video
 * time in milliseconds.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放心跳，interval 是间隔秒数。
 */
public class ReportEvent {

    public static class ReportEventArgs {
        /**
         * Seconds between heartbeats, sent as-is under interval.
         */
        public int interval;
        public long videoTimeStampMs;
    }

    public static void sendEvent(ReportEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("interval", "" + args.interval);
        map.put("vt", "" + args.videoTimeStampMs);
        AlivcEventReporter.report(param, 9001, map);
    }
}
