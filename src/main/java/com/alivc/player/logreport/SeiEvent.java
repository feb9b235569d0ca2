/*
 * Reports SEI data being met as event 2016, sending the frame time under vt. Unlike most senders
 * here, it takes param as its first argument.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * SEI 数据事件，seiTimeMs 是带 SEI 的那一帧的时间（毫秒）。
 */
public class SeiEvent {

    public static void sendSeiEvent(AlivcEventPublicParam param, long seiTimeMs) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("vt", "" + seiTimeMs);
        AlivcEventReporter.report(param, 2016, args);
    }
}
