package com.tencent.tbs.reader;

/**
 * Stand-in for the TBS file SDK's reader callback (not served by the registry here): an action
 * code with its arguments and result.
 */
public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
