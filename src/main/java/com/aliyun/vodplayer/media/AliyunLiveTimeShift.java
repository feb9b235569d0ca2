/*
 * Holds one URL string, which is null until setUrl and is stored without any checks.
 */
package com.aliyun.vodplayer.media;

/**
 * 直播时移的播放源：直播流地址。时移时 PlayerProxy 在地址后面加上回看的偏移参数。
 */
public class AliyunLiveTimeShift {

    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
