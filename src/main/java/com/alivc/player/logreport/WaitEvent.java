/*
 * Reports a wait as event 2017, sending the value unchanged as decimal text under the key wait;
 * this sender does not act on the value itself.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 等待事件，value 由内核给出；1 时 AliVcMediaPlayer 还会结束本次日志记录。
 */
public class WaitEvent {

    public static void sendWaitEvent(AlivcEventPublicParam param, int value) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("wait", "" + value);
        AlivcEventReporter.report(param, 2017, args);
    }
}
