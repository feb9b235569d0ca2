/*
 * Runs a two-step request flow for a video-id source. request() first calls requestPlayInfo, which
 * here reports success at once, and on success sends a GetMediaInfoRequest built from the source's
 * region, keys, tokens, domain and vid. The reply is kept in mMediaListInfo together with the
 * client random made for that request, and every outcome is forwarded to mOutFlowListener. After
 * success, getAliyunMediaInfo, getQualityChooser and getClientRand read the stored reply; before
 * it, they return empty or null values. stopInner stops the media request in flight, and
 * requestMediaInfo checks wantStop before starting one.
 */
package com.aliyun.vodplayer.core.requestflow.vidsource;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.GetMediaInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.ThumbnailUrl;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * VidSource的请求流程
 *
 */

public class VidSourceFlow extends BaseFlow{
    /**
     * Weak so the flow does not keep the context alive; get() may return null, and that null is
     * passed on to requests as is.
     */
    private WeakReference<Context> mContextWeak;
    private AliyunVidSource mVidSource;

    /**
     * Made anew for each media-info request and copied into mMediaListInfo on success, so
     * getClientRand returns the value that matches the stored play info.
     */
    protected String mClientRand;

    /**
     * Null until the media request succeeds; each getter that derives media data treats null as no
     * data yet.
     */
    protected MediaListInfo mMediaListInfo;
    /**
     * Kept so stopInner can stop the request that is running.
     */
    private GetMediaInfoRequest mediaListRequest = null;
    
    public VidSourceFlow(Context context, AliyunVidSource aliyunVidSource) {
        mContextWeak = new WeakReference<Context>(context);
        mVidSource = aliyunVidSource;
    }


    @Override
    public boolean isForceQuality() {
        return mVidSource.isFourceQuality();
    }

    @Override
    public void request() {
        // Media info is requested only after requestPlayInfo succeeds; a failure there goes
        // straight to the outer listener and the second step never runs.
        requestPlayInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {
                requestMediaInfo();
            }

            @Override
            public void onFail(int code, String requestId, String msg) {
                if(mOutFlowListener!=null) {
                    mOutFlowListener.onFail(code, requestId, msg);
                }
            }
        });
    }

    @Override
    protected void stopInner() {
        if (null != mediaListRequest) {
            mediaListRequest.stop();
        }
    }

    private void requestMediaInfo(){
        requestMediaInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {
                if(mOutFlowListener!=null) {
                    mOutFlowListener.onSuccess(requestId);
                }
            }

            @Override
            public void onFail(int code, String requestId, String msg) {
                if(mOutFlowListener!=null) {
                    mOutFlowListener.onFail(code, requestId, msg);
                }
            }
        });
    }

    @Override
    public String getSourceSetQuality() {
        String soucreSetQuality = null;
        if(null != mVidSource){
            soucreSetQuality = mVidSource.getQuality();
        }
        return soucreSetQuality;
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        // Built fresh on each call from the stored reply and the source, so calling it before the
        // request succeeds gives an object with no qualities, duration or thumbnail set.
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        PlayInfoList playInfoList = getPlayInfoList();
        int duration =0;
        if (null != playInfoList) {
            List<PlayInfo> mPlayInfos = playInfoList.getPlayInfos();
            if (null != mPlayInfos) {
                // An empty client random is enough here because only quality names are read, not a
                // playback choice.
                QualityChooser qualityChooser = new QualityChooser(playInfoList, "", IQualityChooser.InfoFrom.Mts);
                for (PlayInfo playInfo :mPlayInfos) {
                    String quality = qualityChooser.getQualityStr(playInfo);
                    VcPlayerLog.d("VidSourceFlow", "quality = "+quality);
                    // Entries whose quality has no name are skipped, so the quality list can be
                    // shorter than the play info list.
                    if (!TextUtils.isEmpty(quality)) {
                        mediaInfo.addQuality(quality, playInfo.getSize());
                    }
                    // Overwritten on each pass, so the reported duration is that of the last
                    // entry; with an empty list it stays 0.
                    duration = playInfo.getDuration();
                }
            }
            mediaInfo.setDuration(duration);
        }
        // Only the first thumbnail is used, and only when the list has at least one entry.
        if (null != mMediaListInfo && null != mMediaListInfo.getThumbnailInfoList() && !mMediaListInfo.getThumbnailInfoList().isEmpty()) {
            mediaInfo.setThumbnailUrl(((ThumbnailUrl) mMediaListInfo.getThumbnailInfoList().get(0)).getUrl());
        }

        // Title, status, id and cover come from the source object, not from the server reply.
        VideoInfo videoInfo = getVideoInfo();
        if(null != videoInfo ){
            mediaInfo.setTitle(videoInfo.getTitle());
            mediaInfo.setStatus(videoInfo.getStatus());
            mediaInfo.setVideoId(videoInfo.getVideoId());
            mediaInfo.setPostUrl(videoInfo.getCoverURL());
        }
        return mediaInfo;
    }

    @Override
    public QualityChooser getQualityChooser() {
        PlayInfoList playInfoList = getPlayInfoList();
        String clientRand = getClientRand();
        // 需要区分playinfo从哪里来的
        VcPlayerLog.w("lfj1022", "getQualityChooser = VidSourceFlow");
        // Gets the client random of the stored reply, so the chooser works with the same value
        // used to build that request.
        QualityChooser qualityChooser = new QualityChooser(playInfoList, clientRand, IQualityChooser.InfoFrom.Mts);
        return qualityChooser;
    }

    protected PlayInfoList getPlayInfoList() {
        PlayInfoList playInfoList = null;
        if (null != mMediaListInfo ) {
            playInfoList = mMediaListInfo.getPlayInfoList();
        }
        return playInfoList;
    }

    @Override
    public String getCustomId() {
        // This source type has no custom id; callers get null.
        return null;
    }

    private VideoInfo getVideoInfo(){
        return VideoInfo.getInfoFromVidSource(mVidSource);
    }

    @Override
    protected boolean hasSource() {
        return null!=mVidSource;
    }


    // 返回clientRand
    protected String getClientRand(){
        return null!=mMediaListInfo ? mMediaListInfo.getClientRand() : null;
    }


    /**
     * Default first step: reports success with an empty request id without any network call; a
     * subclass can override it to fetch play info before media info.
     */
    protected void requestPlayInfo(Context context, OnFlowResultListener flowResultListener) {

        if (null != flowResultListener) {
            flowResultListener.onSuccess("");
        }
    }
    
    protected void requestMediaInfo(Context context, final OnFlowResultListener flowListener){
        // A stop requested before this point ends the flow with code -1 and empty request id and
        // message, without sending anything.
        if(wantStop){
            VcPlayerLog.e("VidSourceFlow", " fail : stop..");
            if(null != flowListener){
                flowListener.onFail(-1,"","");
            }
            return ;
        }
        
        String domainRegion = this.mVidSource.getDomainRegion();
        String acId = this.mVidSource.getAcId();
        String acSecret = this.mVidSource.getAcKey();
        String secretToken = this.mVidSource.getAuthInfo();
        String stsToken = this.mVidSource.getStsToken();
        String domain = this.mVidSource.getDomain();
        String vid = this.mVidSource.getVid();
        String previewToken = this.mVidSource.getHlsUriToken();

        // The plain random is kept and only its encrypted form goes into the request; the plain
        // value is later attached to the reply.
        mClientRand = TBMPlayer.getClientRand();
        String EncryptRand = TBMPlayer.getEncryptRand(mClientRand);
        mediaListRequest = new GetMediaInfoRequest(context,domainRegion,vid,secretToken,
                acId,acSecret,stsToken,domain,EncryptRand,previewToken, new BaseRequest.OnRequestListener<MediaListInfo>() {
            @Override
            public void onSuccess(MediaListInfo info, String requestId) {
                // Stored before the listener is told, so code run from onSuccess can already read
                // media info and the quality chooser.
                mMediaListInfo = info;
                mMediaListInfo.setClientRand(mClientRand);
                if (null != flowListener) {
                    flowListener.onSuccess(requestId);
                }
            }

            @Override
            public void onFail(int code, String requestId, String msg) {
                if(null != flowListener){
                    flowListener.onFail(code, requestId, msg);
                }
            }
        });
        // The threading mode is set before get(), which starts the request.
        mediaListRequest.setRuninThread(isRunAsync());
        mediaListRequest.get();
    }

}
