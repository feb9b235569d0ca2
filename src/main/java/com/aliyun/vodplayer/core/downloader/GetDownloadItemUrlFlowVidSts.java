/*
 * Does the same download-entry lookup as the vid-source variant, but for STS credentials. The
 * choice priority is passed in by the caller, and the quality match uses the entry's definition.
 * prepare() builds a BaseFlow over the STS source and requests play info. On success the flow's
 * media info and quality chooser are stored, and the first play entry that matches the requested
 * format, encryption and quality becomes a DownloadMediaInfo for the listener. Unlike the other
 * variant, calling prepare() after stop() reports a failure instead of returning silently.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetDownloadItemUrlFlowVidSts {

    /**
     * Weak reference to the application context; every use goes through get().
     */
    private WeakReference<Context> mContextWeak;

    /**
     * This field and mAliyunMediaInfo are set in the flow's success callback and must be set
     * before getTargetDownloadInfo runs.
     */
    private QualityChooser mQualityChooser;
    private AliyunMediaInfo mAliyunMediaInfo;
    /**
     * The requested entry whose format, encrypted flag (1 means encrypted) and quality must all
     * match.
     */
    private AliyunDownloadMediaInfo downloadMediaInfo;

    private BaseFlow baseFlow = null;

    private AliyunVidSts aliyunVidSts;

    private OnPrepareStartResultListener onPrepareResultListener;

    private IQualityChooser.ChoosePriority mChoosePriority;

    /**
     * Set by stop() and never cleared; afterwards each prepare() fails at once.
     */
    private boolean wantStop = false;


    public void setOnPrepareResultListener(
            OnPrepareStartResultListener onPrepareResultListener) {
        this.onPrepareResultListener = onPrepareResultListener;
    }

    /**
     * The flag is set first, so a prepare() after this reports failure even if no flow exists yet.
     */
    public void stop() {
        wantStop = true;
        VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  stop().... baseFlow =  " + baseFlow);
        if (baseFlow != null) {
            baseFlow.stop();
        }
    }

    public interface OnPrepareStartResultListener {
        void onSuccess(DownloadMediaInfo info);

        void onFail(int errorCode, String errorMsg, String requestId);
    }


    /**
     * The priority decides which play-info list getDownloadPlayInfo returns for matching.
     */
    public GetDownloadItemUrlFlowVidSts(Context context, AliyunVidSts vidSts,
                                        IQualityChooser.ChoosePriority choosePriority, AliyunDownloadMediaInfo downloadMediaInfo) {

        this.mContextWeak = new WeakReference<>(context.getApplicationContext());

        this.aliyunVidSts = vidSts;

        this.mChoosePriority = choosePriority;

        this.downloadMediaInfo = downloadMediaInfo;

    }

    public void prepare() {
        requestDownloadMediaInfo();
    }

    private void requestDownloadMediaInfo() {

        VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo().... wantStop =  " + wantStop);
        // Stopped instances report onFail with code -1 and empty message and request id, so a
        // waiting caller still gets a callback.
        if (wantStop) {
            if (onPrepareResultListener != null) {
                onPrepareResultListener.onFail(-1, "", "");
            }
            VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo().... return ");
            return;
        }
        // Each call replaces baseFlow, so stop() acts only on the most recent flow.
        baseFlow = BaseFlow.create(mContextWeak.get(), aliyunVidSts);
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
            @Override
            public void onSuccess(String rpi) {
                // The flow's outputs are stored before generateDownloadItem reads them.
                mAliyunMediaInfo = baseFlow.getAliyunMediaInfo();
                mQualityChooser = baseFlow.getQualityChooser();
                generateDownloadItem(rpi);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                if (onPrepareResultListener != null) {
                    onPrepareResultListener.onFail(code, msg, requestId);
                }
            }
        });
        // Run mode and listener are configured before request() starts the flow.
        baseFlow.setRunAsync(false);
        baseFlow.request();
    }

    /**
     * A missing match becomes ALIVC_ERR_DOWNLOAD_NO_MATCH carrying the flow's request id.
     */
    private void generateDownloadItem(String rpi) {

        DownloadMediaInfo target = getTargetDownloadInfo();

        if (target == null) {
            onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(mContextWeak.get()), rpi);
        } else {
            onPrepareResultListener.onSuccess(target);
        }
    }

    /**
     * Returns null for a null or empty list or when nothing matches; the first match wins.
     * Example: asked for m3u8, encrypted 0, quality FD, an m3u8 entry with getDefinition FD and
     * isEncryption false is taken, and the loop stops there.
     */
    private DownloadMediaInfo getTargetDownloadInfo() {

        DownloadMediaInfo downloadMediaInfo = null;
        List<PlayInfo> playInfoList = mQualityChooser.getDownloadPlayInfo(mChoosePriority);
        if (playInfoList == null || playInfoList.isEmpty()) {
            return null;
        }

        for (PlayInfo info : playInfoList) {

            if (info.getFormat().equals(this.downloadMediaInfo.getFormat())
                    && info.isEncryption() == (this.downloadMediaInfo.isEncripted() == 1)
                    && info.getDefinition().equals(this.downloadMediaInfo.getQuality())

            ) {
                String rand = info.getRand();
                String remark = info.getPlainText();
                String clientRand = mQualityChooser.getClientRand();
                // The key and circle count are built from the client rand and this entry's rand;
                // only the key also takes the plain text.
                String key = TBMPlayer.getKey(clientRand, rand, remark);
                int circleCount = TBMPlayer.getCircleCount(clientRand, rand, "");


                // Only URL, key and circle count are set on this object here; download and
                // encryption type are left unset.
                downloadMediaInfo = new DownloadMediaInfo();
                downloadMediaInfo.setCircleCount(circleCount);
                downloadMediaInfo.setKey(key);
                downloadMediaInfo.setDownloadUrl(info.getURL());

                // The output starts as Prepare at progress 0, and the cache fill may replace these
                // values.
                AliyunDownloadMediaInfo outMediaInfo = new AliyunDownloadMediaInfo();
                outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                outMediaInfo.setProgress(0);
                outMediaInfo.setQuality(mQualityChooser.getQualityStr(info));
                outMediaInfo.setFormat(info.getFormat());
                outMediaInfo.setDuration(info.getDuration());
                outMediaInfo.setSize(info.getSize());
                outMediaInfo.setEncripted(info.isEncryption() ? 1 : 0);
                outMediaInfo.setCoverUrl(mAliyunMediaInfo.getPostUrl());
                outMediaInfo.setTitle(mAliyunMediaInfo.getTitle());
                outMediaInfo.setVid(mAliyunMediaInfo.getVideoId());

                // The save path is set before the cache fill, which receives this object.
                String savePath = DownloadUtils.createSavePath(
                        outMediaInfo, mContextWeak.get());

                outMediaInfo.setSavePath(savePath);

                DownloadUtils.fillDownloadInfoFromCache(outMediaInfo, mContextWeak.get());

                downloadMediaInfo.setOutMediaInfo(outMediaInfo);

                // Later entries are never looked at once one matches.
                break;
            }
        }

        return downloadMediaInfo;
    }
}
