/*
 * Prepares the list of downloadable items for a video identified by STS credentials (an
 * AliyunVidSts). First, a video config request checks the download mode: "off" ends with a
 * no-permission error, and any other mode goes on. The mode is then pushed to TBMPlayer, and
 * BaseFlow fetches the media info and a quality chooser. Each chosen PlayInfo becomes an
 * AliyunDownloadMediaInfo carrying a derived key and circle count, and the result reaches
 * onPrepareResultListener as onSuccess or onFail.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.core.downloader.request.GetVideoConfigRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PrepareDownloadItemsFlowVidsts extends BasePrepareDownloadItemsFlow {

    private static final String TAG = PrepareDownloadItemsFlowVidsts.class.getSimpleName();
    private AliyunVidSts mVidsts;
    private QualityChooser mQualityChooser;
    /**
     * Set from the config response on each prepare; the value "off" stops the flow before any
     * media-info request is made.
     */
    private String downloadMode = null;

    /**
     * Assigned only for "on-encryption" or "on-normal". For other modes it keeps its default of
     * null, or an earlier value on reuse, and is passed to getDownloadPlayInfo as it stands.
     */
    private IQualityChooser.ChoosePriority choosePriority;

    private AliyunMediaInfo mAliyunMediaInfo;


    PrepareDownloadItemsFlowVidsts(Context context, AliyunVidSts vidSts) {
        super(context);
        mVidsts = vidSts;
    }

    @Override
    public void prepare() {
        prepareActrual(false);
    }

    @Override
    public void prepareAsync() {
        prepareActrual(true);
    }

    /**
     * The config request runs first, and everything else is chained from its success callback, so
     * a config failure means BaseFlow is never created.
     */
    private void prepareActrual(final boolean runInAsyncThread) {

        // The auth-info argument is passed empty here; the access key id, secret, region, token
        // and vid all come from the STS source.
        GetVideoConfigRequest request = new GetVideoConfigRequest(mContextWeak.get(), "",
                mVidsts.getAcId(), mVidsts.getAkSceret(), mVidsts.getRegion(),
                mVidsts.getSecurityToken(), mVidsts.getVid(), new BaseRequest.OnRequestListener<VideoConfig>() {
            @Override
            public void onSuccess(VideoConfig videoConfig, String requestId) {
                downloadMode = videoConfig.getDownloadMode();
                VcPlayerLog.d("downloadMode"," downloadMode = "+downloadMode);
                // Only "off" is rejected; any other mode string continues to the media-info
                // request.
                if (downloadMode.equals("off")) {
                    if (onPrepareResultListener != null) {
                        Context context = mContextWeak.get();
                        onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                                AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(context), requestId);
                    }
                    return;
                }
                if (downloadMode.equals("on-encryption")||downloadMode.equals("on-normal")) {
                    choosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;
                }
                // A static call on TBMPlayer, made before BaseFlow starts so the mode is in place
                // before getKey runs for the items.
                TBMPlayer.setDownloadMode(downloadMode);
                requestDownloadMediaInfo(runInAsyncThread);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                if (onPrepareResultListener != null) {
                    onPrepareResultListener.onFail(code, msg, requestId);
                }
            }
        });
        request.setRuninThread(runInAsyncThread);
        request.get();
    }

    /**
     * Second step, reached only after the mode is accepted. On failure, BaseFlow's code, message
     * and request id are forwarded unchanged.
     */
    private void requestDownloadMediaInfo(boolean runInAsyncThread) {
        //如果权限码没有问题，则去请求mediainfo,最终都是下载playinfo列表
        //开始走下载流程部分
        BaseFlow baseFlow = BaseFlow.create(mContextWeak.get(), mVidsts);
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {
                // Both fields are needed by getDownloadInfos, so they are assigned before
                // generateDownloadItems is called.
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

        // Example: if the chooser returns two play infos, onSuccess gets two items. A null or
        // empty choice yields DOWNLOAD_NO_MATCH with the BaseFlow request id.
        if (out.isEmpty()) {
            onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(mContextWeak.get()), requestId);
        } else {
            onPrepareResultListener.onSuccess(out);
        }
    }

    private List<DownloadMediaInfo> getDownloadInfos() {
        // Returns null for a null or empty choice. Otherwise it returns one DownloadMediaInfo per
        // PlayInfo, in the chooser's order.
        List<PlayInfo> listPlayInfo0 = mQualityChooser.getDownloadPlayInfo(choosePriority);
        if (listPlayInfo0 == null || listPlayInfo0.isEmpty()) {
            return null;
        }

        List<DownloadMediaInfo> outs = new ArrayList<DownloadMediaInfo>();
        for (PlayInfo playInfo : listPlayInfo0) {

            String random = playInfo.getRand();
            String encrtedText = playInfo.getPlainText();
            String clientRand = mQualityChooser.getClientRand();

            // The key combines the chooser's client random with this item's random and text. The
            // circle count uses the two randoms and an empty third argument.
            String key = TBMPlayer.getKey(clientRand, random, encrtedText);
            int circleCount = TBMPlayer.getCircleCount(clientRand,random,"");

            DownloadMediaInfo mi = new DownloadMediaInfo();
            mi.setCircleCount(circleCount);
            mi.setKey(key);
            mi.setDownloadUrl(playInfo.getURL());

            AliyunDownloadMediaInfo outMi = new AliyunDownloadMediaInfo();
            outMi.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            outMi.setProgress(0);
            outMi.setQuality(mQualityChooser.getQualityStr(playInfo));
            outMi.setFormat(playInfo.getFormat());
            outMi.setDuration(playInfo.getDuration());
            outMi.setSize(playInfo.getSize());
            // The encryption flag is stored as 1 or 0, and the cover, title and vid come from the
            // shared media info, so these three values are the same on every item.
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
