/*
 * Reports a snapshot as event 2013 with no extra values, so the map is null.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

/**
 * 截图事件
 */
public class SnapShotEvent {

    public static void sendEvent(AlivcEventPublicParam param) {
        AlivcEventReporter.report(param, 2013, null);
    }
}
