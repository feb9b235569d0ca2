/*
 * Reports the end of a buffering period as event 3002, with the video time, the buffering cost and
 * whether a seek caused it.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓冲结束事件，costMs 是这次缓冲用的时间。
 */
public class BufferResumeEvent {

    public static class BufferResumeEventArgs {
        public long videoTimeStampMs;
        /**
         * Milliseconds, held as an int, unlike the long video time.
         */
        public int costMs;
        public boolean caused_by_seek;
    }

    public static void sendEvent(BufferResumeEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vt", "" + args.videoTimeStampMs);
        map.put("cost", "" + args.costMs);
        // Uses the same "1"/"0" encoding as BufferEvent's seek value.
        map.put("seek", args.caused_by_seek ? "1" : "0");
        AlivcEventReporter.report(param, 3002, map);
    }
}
