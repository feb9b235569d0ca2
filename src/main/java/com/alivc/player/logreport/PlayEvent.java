/*
 * Reports first-frame playback as event 2001. PlayEventArgs is flattened into thirteen string
 * values covering the startup timings, the video size and bitrate, the definition and the CDN
 * details.
 */
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始播放（首帧出来）事件，带上连接、下载、探测用时和视频信息。
 */
public class PlayEvent {

    /**
     * Only one constant exists, so mode reaches the report as either "fixed" or, when unset,
     * "null".
     */
    public enum DefinitionPlayMode {
        fixed
    }

    public static class PlayEventArgs {
        public DefinitionPlayMode mode;
        /**
         * Video time as an int, unlike the long timing fields that follow.
         */
        public int videoTimeStempMs;
        public long connectTimeMs;
        public long donwloadTimeMs;
        public long ffprobeTimeMs;
        public int videoWidth;
        public int videoHeight;
        public String encrypted;
        /**
         * Sent through double-to-string conversion, so 1500 appears as "1500.0".
         */
        public double bitrate;
        public String definition;
        public String eagleId;
        public String cdnVia;
        public String probeInfo;
    }

    public static void sendEvent(PlayEventArgs args, AlivcEventPublicParam param) {
        Map<String, String> map = new HashMap<String, String>();
        // An enum concatenates to its constant name.
        map.put("mode", "" + args.mode);
        map.put("vt", "" + args.videoTimeStempMs);
        map.put("connect_time", "" + args.connectTimeMs);
        map.put("download_time", "" + args.donwloadTimeMs);
        map.put("probe_time", "" + args.ffprobeTimeMs);
        map.put("width", "" + args.videoWidth);
        map.put("height", "" + args.videoHeight);
        map.put("encrypted", "" + args.encrypted);
        map.put("bitrate", "" + args.bitrate);
        map.put("definition", "" + args.definition);
        map.put("eagle_id", "" + args.eagleId);
        map.put("cdn_via", "" + args.cdnVia);
        map.put("probe_info", "" + args.probeInfo);
        AlivcEventReporter.report(param, 2001, map);
    }
}
