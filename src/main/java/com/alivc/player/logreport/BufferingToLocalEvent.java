/*
 * Reports the start (3003) and completion (3004) of caching playback locally. The two sendEvent
 * overloads are picked by argument type, and each builds its own string map.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 边播边缓存到本地的开始和完成事件。
 */
public class BufferingToLocalEvent {

    /**
     * Limits given when caching starts: a duration in ms and a size in MB. They are sent as
     * cache_duration and cache_size with no units attached.
     */
    public static class BufferingToLocalStartArgs {
        public int cache_duration_ms;
        public int cache_size_mb;
    }

    public static class BufferingToLocalFinishArgs {
        /**
         * Length of the cached video in ms, sent under video_duration.
         */
        public int video_duration_ms;
    }

    public static void sendEvent(BufferingToLocalStartArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cache_duration", "" + args.cache_duration_ms);
        map.put("cache_size", "" + args.cache_size_mb);
        AlivcEventReporter.report(param, 3003, map);
    }

    public static void sendEvent(BufferingToLocalFinishArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("video_duration", "" + args.video_duration_ms);
        AlivcEventReporter.report(param, 3004, map);
    }
}
