/*
 * Stateless helpers, each of which sends one event through AlivcEventReporter.report with the
 * caller's public parameters and a fixed number from 5001 to 5007. Events with no extra data pass
 * null as the argument map. The others build a new map of strings and write booleans as "1" or
 * "0". The two nested classes are plain argument holders whose fields start as false, 0 or null.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载器事件：准备、准备完成、开始、出错、完成、停止、删除。
 */
public class DownLoaderEvent {

    public static class DownLoaderStartEventArgs {
        public boolean encrypted;
        public boolean continue_download;
        public String definition;
    }

    public static class DownLoaderErrorEventArgs {
        public int error_code;
        public String error_msg;
    }

    public static void sendPrepareEvent(AlivcEventPublicParam param) {
        AlivcEventReporter.report(param, 5001, null);
    }

    /**
     * qualities are sent joined with ",": [HD, SD] gives "HD,SD".
     */
    public static void sendPrepareEndEvent(ArrayList<String> qualities, AlivcEventPublicParam param) {
        // An empty list sends an empty definitions value, and a null list throws.
        StringBuilder sb = new StringBuilder();
        for (String quality : qualities) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(quality);
        }
        Map<String, String> args = new HashMap<String, String>();
        args.put("definitions", sb.toString());
        AlivcEventReporter.report(param, 5002, args);
    }

    public static void sendStartEvent(DownLoaderStartEventArgs startArgs, AlivcEventPublicParam param) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("encrypted", startArgs.encrypted ? "1" : "0");
        args.put("continue", startArgs.continue_download ? "1" : "0");
        // Concatenating with "" turns a null definition into the text "null" rather than a null
        // map value.
        args.put("definition", "" + startArgs.definition);
        AlivcEventReporter.report(param, 5003, args);
    }

    public static void sendErrorEvent(DownLoaderErrorEventArgs errorArgs, AlivcEventPublicParam param) {
        Map<String, String> args = new HashMap<String, String>();
        // error_msg likewise becomes "null" when it is unset, and error_code is 0 when it was
        // never assigned.
        args.put("error_code", "" + errorArgs.error_code);
        args.put("error_msg", "" + errorArgs.error_msg);
        AlivcEventReporter.report(param, 5004, args);
    }

    public static void sendFinishEvent(AlivcEventPublicParam param) {
        AlivcEventReporter.report(param, 5005, null);
    }

    public static void sendStopEvent(AlivcEventPublicParam param) {
        AlivcEventReporter.report(param, 5006, null);
    }

    public static void sendRemoveEvent(boolean completed, AlivcEventPublicParam param) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("completed", completed ? "1" : "0");
        AlivcEventReporter.report(param, 5007, args);
    }
}
