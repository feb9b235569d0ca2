package com.alivc.player;

/**
 * 播放内核的一条日志，只作为 getCurrNatvieLog() 列表的元素类型出现。
 */
public class VideoNativeLog {
}
