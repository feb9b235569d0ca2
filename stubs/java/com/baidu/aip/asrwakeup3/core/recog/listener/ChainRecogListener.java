package com.baidu.aip.asrwakeup3.core.recog.listener;

/**
 * Stand-in for the Baidu speech demo module's ChainRecogListener (not served by the registry
 * here). Speech recognition is an outside service; the app only declares a field of this type.
 */
public class ChainRecogListener {
}
