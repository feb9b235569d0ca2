/*
 * Reports loop playback being turned on (2014) or off (2015). Neither event carries extra values,
 * so a null map is passed.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

/**
 * 循环播放开关事件。
 */
public class CirclePlayEvent {

    public static void sendOpenEvent(AlivcEventPublicParam param) {
        AlivcEventReporter.report(param, 2014, null);
    }

    public static void sendCloseEvent(AlivcEventPublicParam param) {
        AlivcEventReporter.report(param, 2015, null);
    }
}
