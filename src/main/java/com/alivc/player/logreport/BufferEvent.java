/*
 * Reports a buffering-start event with code 3001, turning each argument field into a string value
 * in the report map.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始缓冲（卡顿）事件。
 */
public class BufferEvent {

    /**
     * Filled by the caller for each event; the string fields may be null.
     */
    public static class BufferEventArgs {
        public long videoTimeStampMs;
        public String error_code;
        public String error_msg;
        public boolean caused_by_seek;
    }

    public static void sendEvent(BufferEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vt", "" + args.videoTimeStampMs);
        // Concatenating with an empty string turns a null code or message into the text "null"
        // instead of leaving the key out.
        map.put("error_code", "" + args.error_code);
        map.put("error_msg", "" + args.error_msg);
        // The seek flag is sent as "1" or "0".
        map.put("seek", args.caused_by_seek ? "1" : "0");
        AlivcEventReporter.report(param, 3001, map);
    }
}
