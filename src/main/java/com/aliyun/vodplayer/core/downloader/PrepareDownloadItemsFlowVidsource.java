/*
 * Prepares the list of downloadable items for a video given as an AliyunVidSource. Unlike the
 * play-auth and STS variants, it skips the video config request and goes straight to BaseFlow. On
 * success, BaseFlow supplies the media info and a quality chooser. Play infos are then always
 * chosen with the EncryptionNormal priority, and each one becomes an AliyunDownloadMediaInfo that
 * is reported through onPrepareResultListener.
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
import com.aliyun.vodplayer.media.AliyunVidSource;

import java.util.ArrayList;
import java.util.List;

public class PrepareDownloadItemsFlowVidsource  extends BasePrepareDownloadItemsFlow {
    private static final String TAG = PrepareDownloadItemsFlowVidsource.class.getSimpleName();
    private QualityChooser mQualityChooser;
    private AliyunMediaInfo mAliyunMediaInfo;
    /**
     * The source handed to BaseFlow; it is the only input this flow needs.
     */
    private AliyunVidSource mVidsts;


    PrepareDownloadItemsFlowVidsource(Context context, AliyunVidSource vidSource) {
        super(context);
        mVidsts = vidSource;
    }

    @Override
    public void prepare() {
        // Both entry points share one path and differ only in the flag passed to setRunAsync.
        requestDownloadMediaInfo(false);
    }

    @Override
    public void prepareAsync() {
        requestDownloadMediaInfo(true);
    }


    /**
     * The only network step in this flow. On failure, BaseFlow's code, message and request id
     * reach the listener unchanged.
     */
    private void requestDownloadMediaInfo(boolean runInAsyncThread) {
        //开始走下载流程部分
        BaseFlow baseFlow = BaseFlow.create(mContextWeak.get(), mVidsts);
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {
                // Stored before generateDownloadItems, because getDownloadInfos reads both fields
                // for every item.
                mAliyunMediaInfo = baseFlow.getAliyunMediaInfo();
                mQualityChooser = baseFlow.getQualityChooser();
                generateDownloadItems(requestId);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                if (onPrepareResultListener != null) {
                    onPrepareResultListener.onFail(code, msg, requestId);
                }
            }
        });
        baseFlow.setRunAsync(runInAsyncThread);
        baseFlow.request();
    }



    private void generateDownloadItems(String requestId) {
        //下载路径组装

        List<DownloadMediaInfo> downloadInfos = getDownloadInfos();
        List<AliyunDownloadMediaInfo> out = new ArrayList<AliyunDownloadMediaInfo>();
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            for (DownloadMediaInfo info : downloadInfos) {
                AliyunDownloadMediaInfo aliyunDownloadMediaInfo = info.getOutMediaInfo();
                if (aliyunDownloadMediaInfo != null) {
                    out.add(aliyunDownloadMediaInfo);
                }
            }
        }

        // An empty result, whether the chooser returned null or every item lacked an out media
        // info, is reported as DOWNLOAD_NO_MATCH; otherwise all the items are passed to onSuccess
        // together.
        if (out.isEmpty()) {
            onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(mContextWeak.get()), requestId);
        } else {
            onPrepareResultListener.onSuccess(out);
        }
    }


    private List<DownloadMediaInfo> getDownloadInfos() {
        // The priority is fixed here because no config request supplies a download mode;
        // TBMPlayer.setDownloadMode is also never called in this flow.
        List<PlayInfo> listPlayInfo0 = mQualityChooser.getDownloadPlayInfo((IQualityChooser.ChoosePriority.EncryptionNormal));
        if (listPlayInfo0 == null || listPlayInfo0.isEmpty()) {
            return null;
        }

        List<DownloadMediaInfo> outs = new ArrayList<DownloadMediaInfo>();
        for (PlayInfo playInfo : listPlayInfo0) {

            String random = playInfo.getRand();
            String encrtedText = playInfo.getPlainText();
            String clientRand = mQualityChooser.getClientRand();

            // The same client random is used for each item, combined with that item's random and
            // text to derive its key and circle count.
            String key = TBMPlayer.getKey(clientRand, random, encrtedText);
            int circleCount = TBMPlayer.getCircleCount(clientRand,random,"");

            DownloadMediaInfo mi = new DownloadMediaInfo();
            mi.setCircleCount(circleCount);
            mi.setKey(key);
            mi.setDownloadUrl(playInfo.getURL());

            AliyunDownloadMediaInfo outMi = new AliyunDownloadMediaInfo();
            // Items begin in Prepare status with progress 0 before the cache fill below runs.
            outMi.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            outMi.setProgress(0);
            outMi.setQuality(mQualityChooser.getQualityStr(playInfo));
            outMi.setFormat(playInfo.getFormat());
            outMi.setDuration(playInfo.getDuration());
            outMi.setSize(playInfo.getSize());
            outMi.setEncripted(playInfo.isEncryption() ? 1 : 0);
            outMi.setCoverUrl(mAliyunMediaInfo.getPostUrl());
            outMi.setTitle(mAliyunMediaInfo.getTitle());
            outMi.setVid(mAliyunMediaInfo.getVideoId());

            // 设置保存地址
            outMi.setSavePath(DownloadUtils.createSavePath(outMi, mContextWeak.get()));
            VcPlayerLog.d("aa","downloadNetFlow ..title = "+outMi.getTitle());

            // 从缓存中补全下载信息
            DownloadUtils.fillDownloadInfoFromCache(outMi, mContextWeak.get());

            mi.setOutMediaInfo(outMi);

            outs.add(mi);
        }
        return outs;
    }

}
