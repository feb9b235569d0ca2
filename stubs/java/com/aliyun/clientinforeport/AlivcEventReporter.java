// Stand-in for the event reporter of Aliyun's client log reporter (clientinforeport), an outside
// service whose SDK is not served here. Nothing leaves the device: while RLog is open each event is
// printed to the log.
package com.aliyun.clientinforeport;

import android.util.Log;

import com.aliyun.clientinforeport.util.RLog;

import java.util.Map;

public class AlivcEventReporter {

    private static final String TAG = "AlivcEventReporter";

    public static void report(AlivcEventPublicParam param, int eventId, Map<String, String> args) {
        if (RLog.isOpen()) {
            Log.d(TAG, "event " + eventId + " " + args + " " + param);
        }
    }
}
