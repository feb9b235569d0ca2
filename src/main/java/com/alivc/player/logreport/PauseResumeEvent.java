/*
 * Reports resuming after a pause as event 2003, with the video time under vt and the pause length
 * under cost.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 暂停后恢复播放事件，costMs 是暂停的时长。
 */
public class PauseResumeEvent {

    public static class PauseResumeEventArgs {
        public long videoTimeStampMs;
        /**
         * Pause length in milliseconds, held as an int.
         */
        public int costMs;
    }

    public static void sendEvent(PauseResumeEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vt", "" + args.videoTimeStampMs);
        map.put("cost", "" + args.costMs);
        AlivcEventReporter.report(param, 2003, map);
    }
}
