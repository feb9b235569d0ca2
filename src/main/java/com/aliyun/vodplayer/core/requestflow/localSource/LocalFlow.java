/*
 * Runs the flow for a local media file. request starts a GetLocalInfoRequest, whose success
 * callback stores the returned LocalMediaInfo and then reports to the outer flow listener. After
 * that, getAliyunMediaInfo and getQualityChooser turn the stored info into a media description and
 * a single-entry quality list, both under the fixed quality OD. Before success they still return
 * objects, but without any file details.
 */
package com.aliyun.vodplayer.core.requestflow.localSource;

import android.content.Context;

import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.localSource.bean.LocalMediaInfo;
import com.aliyun.vodplayer.core.requestflow.localSource.request.GetLocalInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocalFlow extends BaseFlow {

    /**
     * Held weakly so the flow does not keep the context alive; request passes whatever get
     * returns, which is null once the context has been collected.
     */
    private WeakReference<Context> mContextWeak;
    private AliyunLocalSource mLocalSource;
    private LocalMediaInfo mLocalMediaInfo;

    public LocalFlow(Context ctx, AliyunLocalSource source) {
        mContextWeak = new WeakReference<>(ctx);
        mLocalSource = source;
    }

    @Override
    public void request() {
        GetLocalInfoRequest infoRequest = new GetLocalInfoRequest(mContextWeak.get(), mLocalSource, new BaseRequest.OnRequestListener<LocalMediaInfo>() {
            @Override
            public void onSuccess(LocalMediaInfo result, String info) {
                // Stored before the listener runs, so a listener that reads the media info or the
                // quality chooser inside onSuccess already sees the new data.
                mLocalMediaInfo = result;
                if (mOutFlowListener != null) {
                    mOutFlowListener.onSuccess(info);
                }
            }

            @Override
            public void onFail(int code, String message, String info) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(code, message, info);
                }
            }
        });
        infoRequest.get();

    }

    @Override
    protected void stopInner() {

    }


    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        // Quality OD with size 0 is added even when no local info has arrived yet.
        mediaInfo.addQuality(getSourceSetQuality(), 0L);
        mediaInfo.setStatus("已完成");
        if (mLocalMediaInfo != null) {
            mediaInfo.setDuration(mLocalMediaInfo.duration);
            mediaInfo.setPostUrl(mLocalMediaInfo.coverPath);
            mediaInfo.setTitle(mLocalMediaInfo.title);
            // The source path doubles as the video id.
            mediaInfo.setVideoId(mLocalSource.getSource());
        }
        return mediaInfo;
    }

    @Override
    public QualityChooser getQualityChooser() {
        String definition = "OD";
        // This PlayInfo is added to the list even when no info has arrived, so the chooser always
        // holds exactly one entry, which may then have no URL.
        PlayInfo playInfo = new PlayInfo();
        if (mLocalMediaInfo != null) {
            playInfo.setFormat(mLocalMediaInfo.format);
            playInfo.setDuraion(mLocalMediaInfo.duration);
            playInfo.setUrl(mLocalMediaInfo.url);
            playInfo.setWidth(mLocalMediaInfo.width);
            playInfo.setDefinition(definition);
        }

        List<PlayInfo> list = new ArrayList<>();
        list.add(playInfo);

        PlayInfoList infoList = new PlayInfoList(list);

        return new QualityChooser(infoList, "");
    }

    @Override
    protected boolean hasSource() {
        return mLocalSource != null;
    }

    @Override
    public String getCustomId() {
        return null;
    }

    @Override
    public String getSourceSetQuality() {
        return "OD";
    }

    @Override
    public boolean isForceQuality() {
        // Always true; with a single OD entry in the chooser there is no other quality to pick.
        return true;
    }
}
