/*
 * Reports the start of a seek as event 2004, with the source and target video times in ms and the
 * CDN details. SeekCompleteEvent sends the matching end.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始拖动事件：从哪个时间拖到哪个时间（毫秒）。
 */
public class SeekEvent {

    public static class SeekEventArgs {
        public long fromTimeStampMs;
        public long toTimeStampMs;
        /**
         * Sent under cdn_via, as in SeekCompleteEvent; a null value arrives as "null".
         */
        public String cndVia;
        public String eagleId;
    }

    public static void sendEvent(SeekEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("from", "" + args.fromTimeStampMs);
        map.put("to", "" + args.toTimeStampMs);
        map.put("cdn_via", "" + args.cndVia);
        map.put("eagle_id", "" + args.eagleId);
        AlivcEventReporter.report(param, 2004, map);
    }
}
