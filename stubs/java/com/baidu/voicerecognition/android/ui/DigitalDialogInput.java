package com.baidu.voicerecognition.android.ui;

/**
 * Stand-in for the Baidu speech UI module's DigitalDialogInput (not served by the registry here).
 * Speech recognition is an outside service; the app only declares a field of this type.
 */
public class DigitalDialogInput {
}
