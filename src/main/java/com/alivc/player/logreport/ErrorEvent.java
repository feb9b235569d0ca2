/*
 * Reports a playback error as event 4001. The error code and message are sent together with the
 * video time and the server and CDN identifiers the caller collected.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放出错事件。
 */
public class ErrorEvent {

    /**
     * Any string field left null is sent as the text "null" rather than being omitted.
     */
    public static class ErrorEventArgs {
        public int error_code;
        public String error_msg;
        public long videoTimeStampMs;
        public String servier_requestID;
        public String cdnError;
        public String cdnVia;
        public String eagleId;
    }

    public static void sendEvent(ErrorEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("error_code", "" + args.error_code);
        map.put("error_msg", "" + args.error_msg);
        map.put("vt", "" + args.videoTimeStampMs);
        // The server request id travels under request_id so the error can be matched with that
        // request.
        map.put("request_id", "" + args.servier_requestID);
        map.put("cdn_error", "" + args.cdnError);
        map.put("cdn_via", "" + args.cdnVia);
        map.put("eagle_id", "" + args.eagleId);
        AlivcEventReporter.report(param, 4001, map);
    }
}
