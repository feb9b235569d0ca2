/*
 * Reports a mirror-mode change as event 2011, sending the mode number given by the caller as text
 * under the key mirror.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 镜像模式设置事件，mirror 是 MediaPlayer.VideoMirrorMode 的序号
 */
public class MirrorEvent {

    public static void sendEvent(int mirror, AlivcEventPublicParam param) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("mirror", "" + mirror);
        AlivcEventReporter.report(param, 2011, args);
    }
}
