/*
 * Runs a one-step request flow for a video id with temporary security credentials. request() calls
 * requestMediaInfo, which sends one GetPlayInfoRequest with region, access key pair and security
 * token and forwards the outcome to mOutFlowListener. On success the reply is held in
 * mMediaListInfo with the client random used for that request, and getAliyunMediaInfo,
 * getQualityChooser and getClientRand read from it; before that they return null or empty values.
 * Title, status, cover and thumbnail come from the reply's video base, not from the source object.
 * stopInner stops the request in flight.
 */
package com.aliyun.vodplayer.core.requestflow.vidsts;

import android.content.Context;

import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.GetPlayInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.ThumbnailUrl;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.VideoBase;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * VidSts的请求流程
 *
 */

public class VidStsFlow extends BaseFlow{
    /**
     * Weak so the flow does not keep the context alive; get() may return null.
     */
    private WeakReference<Context> mContextWeak;
    private AliyunVidSts mAliyunVidSts;

    private static final String TAG = VidStsFlow.class.getSimpleName();
    /**
     * Made anew for each request and copied into the reply on success, so getClientRand matches
     * the stored play info.
     */
    protected String mClientRand;

    protected MediaListInfo mMediaListInfo;
    /**
     * Kept so stopInner can stop the request that is running.
     */
    private GetPlayInfoRequest mediaListRequest = null;

    
    public VidStsFlow(Context context, AliyunVidSts mAliyunVidSts) {
        mContextWeak = new WeakReference<Context>(context);
        this.mAliyunVidSts = mAliyunVidSts;
    }


    @Override
    public boolean isForceQuality() {
        // A missing source means quality is not forced.
        if(null!=mAliyunVidSts){
            return mAliyunVidSts.isForceQuality();
        }
        return false;
    }

    @Override
    public void request() {
        // One request only; its request id or error is passed straight to the outer listener.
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

    /**
     * Null when there is no source.
     */
    public String getVideoId(){
        return mAliyunVidSts != null ? mAliyunVidSts.getVid() : null;
    }
    
    protected void requestMediaInfo(Context context, final OnFlowResultListener flowListener){
        // A stop requested before this point ends the flow with code -1 and empty request id and
        // message, without sending anything.
        if(wantStop){
            VcPlayerLog.e(TAG, " fail : stop..");
            if(null != flowListener){
                flowListener.onFail(-1,"","");
            }
            return ;
        }

        // Credentials are read from the source when the request is built, not when the flow is
        // created.
        String region = this.mAliyunVidSts.getRegion();
        String accessKeyId = this.mAliyunVidSts.getAcId();
        String accessKeySecret = this.mAliyunVidSts.getAkSceret();
        String securityToken = this.mAliyunVidSts.getSecurityToken();

        String vid = getVideoId();

        // Only the encrypted form of the random goes into the request; the plain value is kept for
        // the reply.
        mClientRand = TBMPlayer.getClientRand();
        String EncryptRand = TBMPlayer.getEncryptRand(mClientRand);
        mediaListRequest = new GetPlayInfoRequest(mContextWeak.get(),region, vid, "", accessKeyId, accessKeySecret, securityToken, "", EncryptRand,
                new BaseRequest.OnRequestListener<MediaListInfo>() {
                    @Override
                    public void onSuccess(MediaListInfo mediaListInfo, String requestId) {
                        VcPlayerLog.e(TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + mediaListInfo);
                        // Stored before the listener is told, so code run from onSuccess can read
                        // media info and the quality chooser.
                        mMediaListInfo = mediaListInfo;
                        mMediaListInfo.setClientRand(mClientRand);
                        if(null != flowListener){
                            flowListener.onSuccess(requestId);
                        }
                    }

                    @Override
                    public void onFail(int code, String requestId, String msg) {
                        VcPlayerLog.e(TAG, "MediaInfoRequest fail : code = " + code + ", msg = " + msg);
                        if(null != flowListener){
                            flowListener.onFail(code, requestId, msg);
                        }
                    }
            });

        // The threading mode is set before get(), which starts the request.
        mediaListRequest.setRuninThread(isRunAsync());
        mediaListRequest.get();
    }

    @Override
    protected void stopInner() {
        if (null != mediaListRequest) {
            mediaListRequest.stop();
        }
    }

    @Override
    public String getSourceSetQuality() {
        String soucreSetQuality = null;
        if(null != mAliyunVidSts){
            soucreSetQuality = mAliyunVidSts.getQuality();
        }
        return soucreSetQuality;
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        PlayInfoList playInfoList = getPlayInfoList();
        int duration =0;
        if (null != playInfoList) {
            List<PlayInfo> mPlayInfos = playInfoList.getPlayInfos();
            if (null != mPlayInfos) {
                // Tagged as Saas, and given an empty client random since only quality names are
                // read here.
                QualityChooser qualityChooser = new QualityChooser(playInfoList, "", IQualityChooser.InfoFrom.Saas);
                for (PlayInfo playInfo :mPlayInfos) {
                    String quality = qualityChooser.getQualityStr(playInfo);
                    VcPlayerLog.d(TAG, "quality = "+quality);
                    // Each quality string is added as returned, with no empty check.
                    mediaInfo.addQuality(quality, playInfo.getSize());
                    // Overwritten on each pass, so the reported duration is that of the last
                    // entry; with an empty list it stays 0.
                    duration = playInfo.getDuration();
                }
            }
            mediaInfo.setDuration(duration);
        }

        VideoBase videoInfo = getVideoBase();
        if(null != videoInfo ){
            mediaInfo.setTitle(videoInfo.getTitle());
            mediaInfo.setStatus(videoInfo.getStatus());
            mediaInfo.setVideoId(videoInfo.getVideoId());
            mediaInfo.setPostUrl(videoInfo.getCoverURL());
            // Thumbnail comes from the video base, first entry only, and only when the video base
            // exists and the list has entries.
            if (null != videoInfo.getThumbnailInfos() && !videoInfo.getThumbnailInfos().isEmpty()) {
                mediaInfo.setThumbnailUrl(((ThumbnailUrl) videoInfo.getThumbnailInfos().get(0)).getUrl());
            }
        }
        return mediaInfo;
    }

    @Override
    public QualityChooser getQualityChooser() {
        PlayInfoList playInfoList = getPlayInfoList();
        String clientRand = getClientRand();
        VcPlayerLog.w("lfj1022", "0824 getQualityChooser = otherFlow , playInfoList = " + playInfoList);
        // Uses the two-argument constructor, so no info source tag is passed.
        QualityChooser qualityChooser = new QualityChooser(playInfoList, clientRand);
        return qualityChooser;
    }

    protected PlayInfoList getPlayInfoList() {
        PlayInfoList playInfoList = null;
        VcPlayerLog.w("lfj1022", "0824 mMediaListInfo  = " + mMediaListInfo );
        if (null != mMediaListInfo ) {
            playInfoList = mMediaListInfo.getPlayInfoList();
        }
        return playInfoList;
    }

    @Override
    public String getCustomId() {
        // Returns an empty string rather than null.
        return "";
    }

    @Override
    protected boolean hasSource() {
        return null!= mAliyunVidSts;
    }


    // 返回clientRand
    protected String getClientRand(){
        return null!=mMediaListInfo ? mMediaListInfo.getClientRand() : null;
    }

    private VideoBase getVideoBase(){
        // Null before the request succeeds, in which case getAliyunMediaInfo leaves title, status,
        // id, cover and thumbnail unset.
        return null != mMediaListInfo ? mMediaListInfo.getVideoBase() : null;
    }

}
