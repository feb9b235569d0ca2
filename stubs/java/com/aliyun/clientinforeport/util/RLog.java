// Stand-in for the log switch of Aliyun's client log reporter (clientinforeport), whose SDK is not
// served here.
package com.aliyun.clientinforeport.util;

public class RLog {

    private static volatile boolean sOpen = false;

    public static void setOpen(boolean open) {
        sOpen = open;
    }

    public static boolean isOpen() {
        return sOpen;
    }
}
