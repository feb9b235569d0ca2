/*
 * Reports stopping playback as event 2006, sending the stop video time as decimal text under the
 * key vt.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 停止播放事件，vt 是停止时的视频时间（毫秒）
 */
public class StopEvent {

    public static void sendEvent(int vt, AlivcEventPublicParam param) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("vt", "" + vt);
        AlivcEventReporter.report(param, 2006, args);
    }
}
