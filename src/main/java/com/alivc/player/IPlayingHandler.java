/*
 * A callback pair that receives status events with a message string and data events with a byte
 * payload.
 */
package com.alivc.player;

/**
 * TBMPlayer 的回调。type/arg1/arg2 的含义见 AliVcMediaPlayer.handlUiStatusMesssage；
 * 返回值不被使用，回调方返回 0。
 */
public interface IPlayingHandler {

    int onStatus(int type, int arg1, int arg2, String msg);

    int onData(int type, int arg1, int arg2, byte[] data);
}
