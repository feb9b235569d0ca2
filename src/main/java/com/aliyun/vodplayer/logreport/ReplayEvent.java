/*
 * Reports the outcome of a replay to AlivcEventReporter under code 2009, with one argument
 * encoding success.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 重播事件
 */
public class ReplayEvent {

    /**
     * 重播事件
     * @param eventDataSource
     * @param isSuccess 重播是否成功
     */
    public static void sendEndEvent(AlivcEventPublicParam eventDataSource, boolean isSuccess){
        AlivcEventReporter.report(eventDataSource, 2009, getArgsStr(isSuccess));
    }

    /**
     * Builds a fresh one-entry map on each call, so true gives replay_sucess=1 and false gives
     * replay_sucess=0.
     */
    private static Map<String, String> getArgsStr(boolean isSuccess){
        Map<String,String> args = new HashMap<String,String>();
        args.put("replay_sucess", isSuccess? "1": "0");
        return args;
    }
}
