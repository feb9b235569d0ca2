/*
 * Reports a prepare as event 1001, with no extra values passed.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

/**
 * 开始准备播放事件，每次 prepare 发一次
 */
public class StartPlayEvent {

    public static void sendEvent(AlivcEventPublicParam param) {
        AlivcEventReporter.report(param, 1001, null);
    }
}
