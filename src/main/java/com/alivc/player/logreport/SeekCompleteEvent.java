/*
 * Reports a finished seek as event 2005, with the video time where it landed, the time the seek
 * took, and the CDN details.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 拖动完成事件，costMs 是拖动用的时间。
 */
public class SeekCompleteEvent {

    public static class SeekCompleteEventArgs {
        public long videoTimeStampMs;
        public int costMs;
        /**
         * Sent under cdn_via; a null value arrives as the text "null".
         */
        public String cndVia;
        public String eagleId;
    }

    public static void sendEvent(SeekCompleteEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vt", "" + args.videoTimeStampMs);
        map.put("cost", "" + args.costMs);
        map.put("cdn_via", "" + args.cndVia);
        map.put("eagle_id", "" + args.eagleId);
        AlivcEventReporter.report(param, 2005, map);
    }
}
