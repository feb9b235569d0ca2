/*
 * Reports the two ends of a URL fetch to AlivcEventReporter as a pair. sendStartEvent sends code
 * 1003 with the log category and a replay flag, and sendEndEvent sends code 1004 with the outcome,
 * so callers wrap one fetch between the two calls.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class GetURLEvent {

    /**
     * 获取URL的开始时间
     * @param eventDataSource
     * @param it
     * @param isHls 是否是直播回看, 直播回看时为true
     */
    public static void sendStartEvent(AlivcEventPublicParam eventDataSource, String it, boolean isHls){
        // 开始获取URL
        Map<String,String> args = new HashMap<String,String>();
        args.put("it", it); // 日志分类
        // Booleans go out as the strings "1" or "0" because the argument map holds only strings,
        // so isHls true sends liveshift=1.
        args.put("liveshift", isHls? "1": "0"); // 是否是直播回看
        AlivcEventReporter.report(eventDataSource, 1003, args);
    }

    /**
     * 获取URL完成时间
     * @param eventDataSource
     * @param isSuccess 请求是否成功
     */
    public static void sendEndEvent(AlivcEventPublicParam eventDataSource, boolean isSuccess){
        // 结束请求URL
        Map<String,String> args = new HashMap<String,String>();
        args.put("suc", isSuccess ? "1" : "0"); // 请求URL是否成功
        AlivcEventReporter.report(eventDataSource, 1004, args);
    }

}
