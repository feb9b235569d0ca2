// Stand-in for the log switch of the vendor's native download engine, which is not served here.
// The stand-in engine (AlivcMediaDownloader) writes no log of its own, so there is nothing to switch.
package com.alivc.player.downloader;

public class Downloader {

    public static void enableLog() {
    }

    public static void disableLog() {
    }
}
