/*
 * Finds the download entry of a video, named by a vid source, that matches a format, encryption
 * flag and quality chosen earlier. prepare() builds a BaseFlow and requests play info. On success
 * the flow's media info and quality chooser are stored in fields, and getTargetDownloadInfo scans
 * the download play list for the first matching entry. For that entry it builds a
 * DownloadMediaInfo holding URL, key and circle count, plus an AliyunDownloadMediaInfo whose save
 * path and cached progress come from DownloadUtils. The result, or a no-match error, goes to the
 * listener; stop() sets a flag that blocks later prepare() calls and stops the current flow.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetDownloadItemUrlFlowVidSource {

    /**
     * Only the application context is kept, weakly; its get() feeds flow creation, error
     * descriptions and the save-path helpers.
     */
    private WeakReference<Context> mContextWeak;

    /**
     * This field and mAliyunMediaInfo are filled in the flow's success callback;
     * getTargetDownloadInfo reads both, so it may only run after that callback.
     */
    private QualityChooser mQualityChooser;
    private AliyunMediaInfo mAliyunMediaInfo;

    private BaseFlow baseFlow;

    private AliyunVidSource mVidSource;

    private OnPrepareStartResultListener onPrepareResultListener;

    private IQualityChooser.ChoosePriority mChoosePriority;

    /**
     * Never reset, so once stop() is called this instance cannot prepare again.
     */
    private boolean wantStop = false;

    /**
     * The requested entry; its format, its encrypted flag (1 means encrypted) and its quality are
     * the match criteria.
     */
    private AliyunDownloadMediaInfo downloadMediaInfo;

    public void setOnPrepareResultListener(
            OnPrepareStartResultListener onPrepareResultListener) {
        this.onPrepareResultListener = onPrepareResultListener;
    }

    public void stop() {
        wantStop = true;
        if (baseFlow != null) {
            baseFlow.stop();
        }
    }

    public interface OnPrepareStartResultListener {
        void onSuccess(DownloadMediaInfo info);

        void onFail(int errorCode, String errorMsg, String requestId);
    }


    /**
     * Unlike the STS variant, this one takes no priority argument; it is fixed to EncryptionNormal
     * below.
     */
    public GetDownloadItemUrlFlowVidSource(Context context, AliyunVidSource vidSource, AliyunDownloadMediaInfo downloadMediaInfo) {

        this.mContextWeak = new WeakReference<>(context.getApplicationContext());

        this.mVidSource = vidSource;

        this.mChoosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;

        this.downloadMediaInfo = downloadMediaInfo;
    }

    public void prepare() {

        // A stopped instance returns here without calling the listener at all.
        if (wantStop) {
            return;
        }

        // Unless stopped, each prepare() builds a new flow and replaces the one stop() would act on.
        baseFlow = BaseFlow.create(mContextWeak.get(), mVidSource);
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
            @Override
            public void onSuccess(String rpi) {

                // Results are copied out of the flow before generateDownloadItem, which reads them
                // through the fields.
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
        // The listener and run mode are set before request(), which starts the flow.
        baseFlow.setRunAsync(false);
        baseFlow.request();
    }

    /**
     * Turns a null match into ALIVC_ERR_DOWNLOAD_NO_MATCH, passing the flow's request id rpi along
     * so the failure can be traced.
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
     * Returns null when the list is null or empty, or when no entry matches; otherwise the first
     * match wins. Example: asked for mp4, encrypted 1, quality HD, an mp4 entry with isEncryption
     * false is skipped, and the next mp4 entry that is encrypted and whose getQualityStr gives HD
     * is built and returned.
     */
    private DownloadMediaInfo getTargetDownloadInfo() {
        DownloadMediaInfo downloadMediaInfo = null;

        List<PlayInfo> playInfoList = mQualityChooser.getDownloadPlayInfo(mChoosePriority);
        if (playInfoList == null || playInfoList.isEmpty()) {
            return null;
        }

        for (PlayInfo info : playInfoList) {

            // Quality is compared through the chooser's quality string, not the entry's raw
            // definition.
            if (info.getFormat().equals(this.downloadMediaInfo.getFormat())
                    && info.isEncryption() == (this.downloadMediaInfo.isEncripted() == 1)   //如果加密兼容不通过，就继续找
                    && this.mQualityChooser.getQualityStr(info).equals(this.downloadMediaInfo.getQuality()
            )) {

                String rand = info.getRand();
                String remark = info.getPlainText();
                String clientRand = mQualityChooser.getClientRand();
                // Key and circle count come from TBMPlayer, combining the chooser's client rand
                // with this entry's rand; the circle count gets an empty third argument.
                String key = TBMPlayer.getKey(clientRand, rand, remark);
                int circleCount = TBMPlayer.getCircleCount(clientRand, rand, "");

                downloadMediaInfo = new DownloadMediaInfo();
                downloadMediaInfo.setCircleCount(circleCount);
                downloadMediaInfo.setKey(key);
                downloadMediaInfo.setDownloadUrl(info.getURL());
                downloadMediaInfo.setDownloadType(info.getDownloadType());
                downloadMediaInfo.setEncryptionType(info.getEncryptionType());

                // New entries start as Prepare at progress 0; the cache fill below may overwrite
                // these fields with saved state.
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

                // The save path is set before the cache fill, which receives this object with the
                // path already in place.
                String savePath = DownloadUtils.createSavePath(
                        outMediaInfo, mContextWeak.get());
                outMediaInfo.setSavePath(savePath);

                DownloadUtils.fillDownloadInfoFromCache(outMediaInfo, mContextWeak.get());

                downloadMediaInfo.setOutMediaInfo(outMediaInfo);

                // Stops at the first match, so list order decides between equal candidates.
                break;
            }
        }

        return downloadMediaInfo;
    }

}
