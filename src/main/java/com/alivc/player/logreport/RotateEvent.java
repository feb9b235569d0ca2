/*
 * Reports a rotation setting as event 2012, sending the angle as decimal text under the key
 * rotate.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 画面旋转设置事件，rotate 是角度
 */
public class RotateEvent {

    public static void sendEvent(int rotate, AlivcEventPublicParam param) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("rotate", "" + rotate);
        AlivcEventReporter.report(param, 2012, args);
    }
}
