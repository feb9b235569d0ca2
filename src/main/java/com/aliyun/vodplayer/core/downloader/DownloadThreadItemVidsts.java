/*
 * Prepares download information for an item identified by a vid plus STS credentials, in three
 * steps run one after another. First the AliyunVidSts is refreshed through the download manager's
 * STS refresh callback. Then GetVideoConfigRequest fetches the video's download configuration, and
 * finally a GetDownloadItemUrlFlowVidSts runs with the chosen priority. The fields vidSts,
 * downloadMode and choosePriority carry values from one step to the next. A stop flag is checked
 * before each step, and a set flag gives the listener onFail with code -1 and empty strings.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.core.downloader.request.GetVideoConfigRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.vidsts.GetPlayAuthRequest;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.BaseRequest;

public class DownloadThreadItemVidsts extends DownloadThreadItem {
    private static final String TAG = DownloadThreadItemVidsts.class.getSimpleName();

    private GetPlayAuthRequest request =null;
    private OnPrepareDownloadInfoListener onPrepareDownloadInfoListener;
    /**
     * Set from the download mode in the configuration response and handed to the URL flow.
     */
    private IQualityChooser.ChoosePriority choosePriority;
    private GetVideoConfigRequest videoConfigRequest =null;
    /**
     * Filled by the refresh callback and reused by both the configuration request and the URL
     * flow.
     */
    private AliyunVidSts vidSts;
    /**
     * Remembered from the configuration response so it can be passed as the mode when the flow
     * finally succeeds.
     */
    private String downloadMode;
    private GetDownloadItemUrlFlowVidSts  getDownloadItemUrlFlow =null;

    public DownloadThreadItemVidsts(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, Context context) {
        super(aliyunDownloadMediaInfo,context);
    }

    @Override
    void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener onPrepareDownloadInfoListener) {
        this.onPrepareDownloadInfoListener = onPrepareDownloadInfoListener;
        VcPlayerLog.d(TAG, "run() vid = " + outMediaInfo.getVid() + " , wantStop  = " + wantStop);
        VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground()....111 wantStop = " + wantStop);
        // Checked before the refresh call, so an item stopped before preparation starts makes no
        // request.
        if (wantStop){
            VcPlayerLog.e(TAG," fail : stop..");
            if (onPrepareDownloadInfoListener != null) {
                onPrepareDownloadInfoListener.onFail(-1, "","");
            }
            VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground()....111 return  " );
            return;
        }
        vidSts = AliyunDownloadManager.getInstance(mContextWeak.get()).getStsRefreshCallback().refreshSts(outMediaInfo.getVid(), outMediaInfo.getQuality(), outMediaInfo.getFormat(), outMediaInfo.getTitle(), outMediaInfo.isEncripted()==1);
        if(vidSts == null){
            onError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()),"");
            return;
        }
        VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground().... wantStop = " + wantStop);
        // Checked again because a stop may have been asked for while the refresh callback was
        // running.
        if (wantStop){
            VcPlayerLog.e(TAG," fail : stop..");
            if (onPrepareDownloadInfoListener != null) {
                onPrepareDownloadInfoListener.onFail(-1, "","");
            }
            VcPlayerLog.e("lfj0417_2", "DownloadThreadItem prepareDownloadInfoOnBackground().... return  " );
            return;
        }
        // The request is built from the refreshed credentials (access id, secret, region, security
        // token) and the vid, with an empty string as the first value after the context.
        videoConfigRequest = new GetVideoConfigRequest(mContextWeak.get(), "",
                vidSts.getAcId(),
                vidSts.getAkSceret(),
                vidSts.getRegion(),
                vidSts.getSecurityToken(),
                vidSts.getVid(),
                new BaseRequest.OnRequestListener<VideoConfig>() {
                    @Override
                    public void onSuccess(VideoConfig videoConfig, String requestId) {
                        downloadMode = videoConfig.getDownloadMode();
                        VcPlayerLog.d("downloadMode"," downloadMode = " + downloadMode);
                        // "off" means downloading is not permitted and is reported with the
                        // no-permission error. Both "on-encryption" and "on-normal" select the
                        // EncryptionNormal priority for the URL flow.
                        if (downloadMode.equals("off")) {
                            onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(mContextWeak.get()),requestId);
                            return;
                        }else if(downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")){
                            choosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;
                        }
                        requestDownloadMediaInfo(choosePriority);
                    }

                    @Override
                    public void onFail(int code, String msg, String requestId) {
                        onError(code, msg, requestId);
                    }
                });
        // Running in a separate thread is switched off before get() is issued, so the reply is
        // handled on the path that made the request.
        videoConfigRequest.setRuninThread(false);
        videoConfigRequest.get();
    }

    @Override
    void wantStop() {
        // Any of the three may still be null when a stop arrives early, so each one is checked on
        // its own before being stopped.
        if(request != null){
            VcPlayerLog.e("lfj0417_2", "DownloadThreadItem wantStop().... request.stop()" );
            request.stop();
        }
        if(videoConfigRequest != null){
            VcPlayerLog.e("lfj0417_2", "DownloadThreadItem wantStop().... videoConfigRequest.stop()" );
            videoConfigRequest.stop();
        }
        if(getDownloadItemUrlFlow != null){
            VcPlayerLog.e("lfj0417_2", "DownloadThreadItem wantStop().... getDownloadItemUrlFlow.stop()" );
            getDownloadItemUrlFlow.stop();
        }
    }

    private void requestDownloadMediaInfo(IQualityChooser.ChoosePriority choosePriority) {
        VcPlayerLog.e("lfj0417_2", "DownloadThreadItem requestDownloadMediaInfo().... wantStop = " + wantStop );
        // Last stop check, reached after the configuration reply and before the URL flow is
        // created.
        if(wantStop){
            if (onPrepareDownloadInfoListener != null) {
                onPrepareDownloadInfoListener.onFail(-1, "","");
            }
            VcPlayerLog.e("lfj0417_2", "DownloadThreadItem requestDownloadMediaInfo().... return！！！ " );
            return;
        }
        getDownloadItemUrlFlow = new GetDownloadItemUrlFlowVidSts(mContextWeak.get(),vidSts, choosePriority, outMediaInfo);
        getDownloadItemUrlFlow.setOnPrepareResultListener(new GetDownloadItemUrlFlowVidSts.OnPrepareStartResultListener() {
            @Override
            public void onSuccess(DownloadMediaInfo downloadMediaInfo) {
                    if (onPrepareDownloadInfoListener != null){
                        // The mode passed on is the one read from the configuration, not one taken
                        // from the flow's result.
                        onPrepareDownloadInfoListener.onSuccess(downloadMediaInfo,downloadMode);
                    }
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                onError(code,msg,requestId);

            }
        });
        getDownloadItemUrlFlow.prepare();
    }



}
