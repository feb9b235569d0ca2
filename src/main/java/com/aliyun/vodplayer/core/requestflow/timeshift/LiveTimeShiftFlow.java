/*
 * Turns a live time-shift source into the flow results the player asks for, without any network
 * request. request reports success or failure through mOutFlowListener before returning. The media
 * info and quality chooser are rebuilt from the source URL on every call, and the quality is
 * always forced to "OD", so the single PlayInfo is the only choice.
 */
package com.aliyun.vodplayer.core.requestflow.timeshift;

import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.AliyunMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播时移的流程：不用请求，直播地址就是播放地址，只有一个 "OD" 清晰度（和 LocalFlow 一样）。
 */
public class LiveTimeShiftFlow extends BaseFlow {

    private final AliyunLiveTimeShift mSource;

    public LiveTimeShiftFlow(AliyunLiveTimeShift source) {
        mSource = source;
    }

    public AliyunLiveTimeShift getSource() {
        return mSource;
    }

    @Override
    protected boolean hasSource() {
        // True whenever a source object was given, even one with an empty URL; the URL itself is
        // checked in request.
        return mSource != null;
    }

    /**
     * Nothing to cancel, since request finishes before it returns.
     */
    @Override
    protected void stopInner() {
    }

    /**
     * Answers at once on the calling thread; an empty URL fails with no-input-file.
     */
    @Override
    public void request() {
        if (TextUtils.isEmpty(mSource.getUrl())) {
            AliyunErrorCode err = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            // No request is made, so the request id is empty.
            mOutFlowListener.onFail(err.getCode(), err.getDescription(null), "");
        } else {
            mOutFlowListener.onSuccess("");
        }
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        // Registers the one quality, OD, with 0L as its numeric value.
        mediaInfo.addQuality(getSourceSetQuality(), 0L);
        // The URL itself serves as the video id.
        mediaInfo.setVideoId(mSource.getUrl());
        return mediaInfo;
    }

    /**
     * The format is taken from the URL: m3u8 when it names one, flv otherwise.
     */
    @Override
    public QualityChooser getQualityChooser() {
        String url = mSource.getUrl();
        PlayInfo playInfo = new PlayInfo();
        playInfo.setUrl(url);
        // contains matches anywhere, so "live/x.m3u8?t=1" gives m3u8, while a null URL gives flv.
        playInfo.setFormat(url != null && url.contains(".m3u8") ? "m3u8" : "flv");
        playInfo.setDefinition(getSourceSetQuality());
        List<PlayInfo> list = new ArrayList<>();
        list.add(playInfo);
        // A one-entry list, so the chooser has only OD to offer.
        return new QualityChooser(new PlayInfoList(list), "");
    }

    @Override
    public String getCustomId() {
        // This source has no custom id.
        return null;
    }

    @Override
    public boolean isForceQuality() {
        // Always true, matching the fixed OD quality below.
        return true;
    }

    @Override
    public String getSourceSetQuality() {
        return "OD";
    }
}
