/*
 * Reports a definition switch to AlivcEventReporter as a pair of events. Code 2007 marks the start
 * and carries no arguments, and code 2008 marks the end and carries the definitions before and
 * after the switch, plus dct.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换视频清晰度事件
 */
public class SwitchDefinitionEvent {

    /**
     * 清晰度切换开始事件
     * @param eventDataSource
     */
    public static void sendStartEvent(AlivcEventPublicParam eventDataSource){
        AlivcEventReporter.report(eventDataSource, 2007, null);
    }

    /**
     * 清晰度切换完成事件
     * @param eventDataSource
     * @param firstDefinition
     * @param definition
     * @param dct
     */
    public static void sendEndEvent(AlivcEventPublicParam eventDataSource, String firstDefinition, String definition, long dct){
        AlivcEventReporter.report(eventDataSource, 2008, getArgsStr(firstDefinition, definition, dct));
    }

    private static Map<String, String> getArgsStr(String firstDefinition, String definition, long dct){
        Map<String,String> args = new HashMap<String,String>();
        // Concatenating with "" turns every value into a string, so a null definition is sent as
        // the text "null" and a dct of 350 is sent as "350".
        args.put("before_definition", "" + firstDefinition);
        args.put("after_definition", "" + definition);
        args.put("dct", "" + dct);
        return args;
    }
}
