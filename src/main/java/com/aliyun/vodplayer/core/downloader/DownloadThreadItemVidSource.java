/*
 * Prepares download information for an item identified by a VidSource.
 * prepareDownloadInfoOnBackground gets a refreshed AliyunVidSource from the download manager's
 * refresh callback, then requestDownloadMediaInfo runs a GetDownloadItemUrlFlowVidSource over it.
 * The flow's result becomes a call on the stored OnPrepareDownloadInfoListener, with its download
 * type mapped to a mode string. Failures go through the inherited onError. wantStop() stops the
 * flow if one has been created.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;

public class DownloadThreadItemVidSource extends DownloadThreadItem {
    private static final String TAG = DownloadThreadItemVidSource.class.getSimpleName();
    private OnPrepareDownloadInfoListener onPrepareDownloadInfoListener;

    /**
     * Created only in requestDownloadMediaInfo and null until then, which is why wantStop() checks
     * it before stopping.
     */
    GetDownloadItemUrlFlowVidSource  getDownloadItemUrlFlow =null;

    public DownloadThreadItemVidSource(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, Context context) {
        super(aliyunDownloadMediaInfo,context);
    }

    @Override
    void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener onPrepareDownloadInfoListener) {
        this.onPrepareDownloadInfoListener = onPrepareDownloadInfoListener;
        VcPlayerLog.d(TAG, "run() vid = " + outMediaInfo.getVid() + " , wantStop  = " + wantStop);
        // The refresh callback receives the item's vid, quality, format and title, plus an
        // encrypted flag that is true only when isEncripted() is 1.
        AliyunVidSource vidSource = AliyunDownloadManager.getInstance(mContextWeak.get()).getVidSourceRefreshCallback().refreshVidSource(outMediaInfo.getVid(), outMediaInfo.getQuality(), outMediaInfo.getFormat(), outMediaInfo.getTitle(), outMediaInfo.isEncripted()==1);
        if(vidSource == null){
            // A null source is reported as a request error with an empty request id, and no flow
            // is started.
            onError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(mContextWeak.get()),"");
            return;
        }
        requestDownloadMediaInfo(vidSource);



    }

    @Override
    void wantStop() {
        if (getDownloadItemUrlFlow != null){
            getDownloadItemUrlFlow.stop();
        }
    }

    private void requestDownloadMediaInfo(AliyunVidSource vidSource) {
        // A pending stop ends preparation here without notifying the listener.
        if (wantStop){
            return;
        }
        getDownloadItemUrlFlow = new GetDownloadItemUrlFlowVidSource(mContextWeak.get(),vidSource, outMediaInfo);
        getDownloadItemUrlFlow.setOnPrepareResultListener(new GetDownloadItemUrlFlowVidSource.OnPrepareStartResultListener() {
            @Override
            public void onSuccess(DownloadMediaInfo downloadMediaInfo) {
                if (onPrepareDownloadInfoListener != null) {
                    String downloadType = downloadMediaInfo.getDownloadType();
                    // Type "Encryption" is passed on as mode "on-encryption" and "Normal" as
                    // "on-normal"; any other type produces no listener call at all.
                    if ("Encryption".equals(downloadType)) {
                        onPrepareDownloadInfoListener.onSuccess(downloadMediaInfo, "on-encryption");
                    } else if ("Normal".equals(downloadType)) {
                        onPrepareDownloadInfoListener.onSuccess(downloadMediaInfo, "on-normal");
                    }

                }
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                onError(code, msg, requestId);

            }
        });
        getDownloadItemUrlFlow.prepare();
    }



}
