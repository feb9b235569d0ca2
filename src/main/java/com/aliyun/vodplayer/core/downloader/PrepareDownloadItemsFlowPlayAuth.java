/*
 * Prepares the list of downloadable items for a video that is identified by a play-auth
 * credential. prepare() and prepareAsync() differ only in the flag they pass on to each request.
 * The flow runs as a chain of callbacks: the play auth is parsed, the video config request checks
 * the download mode, and BaseFlow then fetches the media info and a quality chooser. Finally, one
 * AliyunDownloadMediaInfo is built per chosen PlayInfo. Every outcome reaches
 * onPrepareResultListener as either onFail or onSuccess, and each step starts only from the
 * success callback of the step before it.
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
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PrepareDownloadItemsFlowPlayAuth extends BasePrepareDownloadItemsFlow {

    private QualityChooser mQualityChooser;

    /**
     * Holds the mode string from the video config response; the value "off" ends the flow with a
     * no-permission error.
     */
    private String downloadMode = null;

    /**
     * Becomes EncryptionNormal only when the mode is "on-encryption" or "on-normal". For any other
     * mode it keeps the Java default of null, or whatever an earlier prepare on this instance set,
     * and that value is passed to getDownloadPlayInfo unchanged.
     */
    private IQualityChooser.ChoosePriority choosePriority;

    private AliyunMediaInfo mAliyunMediaInfo;

    /**
     * Used three ways: it is parsed for credentials, its video id goes into the config request,
     * and it is handed to BaseFlow for the media-info request.
     */
    private AliyunPlayAuth mPlayAuth;

    PrepareDownloadItemsFlowPlayAuth(Context context, AliyunPlayAuth playAuth) {
        super(context);
        mPlayAuth = playAuth;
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
     * Parses the play auth first. If parsing yields null, the flow stops with
     * PLAYAUTH_PARSE_FAILED and an empty request id, because no request has been sent yet.
     */
    private void prepareActrual(final boolean runAyncThread) {
        AuthPlayInfo authPlayInfo = AuthPlayInfo.getAuthPlayInfo(mPlayAuth);
        if (authPlayInfo == null) {
            if (onPrepareResultListener != null) {
                Context context = mContextWeak.get();
                onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                        AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(context), "");
            }
            return;
        }
        requestVideoConfig(authPlayInfo, runAyncThread);
    }

    private void requestVideoConfig(AuthPlayInfo authPlayInfo, boolean runInAsySThread) {


        GetVideoConfigRequest request = new GetVideoConfigRequest(mContextWeak.get(), authPlayInfo.getAuthInfo(),
                authPlayInfo.getAccessKeyId(), authPlayInfo.getAccessKeySecret(),
                authPlayInfo.getRegion(), authPlayInfo.getSecurityToken(), mPlayAuth.getVideoId(),
                new BaseRequest.OnRequestListener<VideoConfig>() {
                    @Override
                    public void onSuccess(VideoConfig videoConfig, String requestId) {
                        // Only the "off" value is checked before the other comparisons, so a mode
                        // that is neither "off" nor one of the two "on-" values still continues to
                        // the media-info request.
                        downloadMode = videoConfig.getDownloadMode();
            VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);
                        if (downloadMode.equals("off")) {
                            if (onPrepareResultListener != null) {
                                Context context = mContextWeak.get();
                                onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                                        AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(context), requestId);
                            }
                            return;
                        }
                        if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                            choosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;
                        }
                        // This is a static call on TBMPlayer, placed before the media-info request
                        // so the mode is set before any getKey call later in this flow.
                        TBMPlayer.setDownloadMode(downloadMode);
                        requestDownloadMediaInfo(runInAsySThread);
                    }

                    @Override
                    public void onFail(int code, String msg, String requestId) {
                        if (onPrepareResultListener != null) {
                            onPrepareResultListener.onFail(code, msg, requestId);
                        }
                    }
                });
        request.setRuninThread(runInAsySThread);
        request.get();
    }

    /**
     * Second network step, reached only after the download mode has been accepted. On success, the
     * results go straight into item generation; on failure, the code, message and request id are
     * forwarded unchanged.
     */
    private void requestDownloadMediaInfo(boolean runInAsyncThread) {
        //如果权限码没有问题，则去请求mediainfo,最终都是下载playinfo列表
        //开始走下载流程部分
        BaseFlow baseFlow = BaseFlow.create(mContextWeak.get(), mPlayAuth);
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {
                // Both fields must be set before generateDownloadItems, because getDownloadInfos
                // reads the quality chooser and the media info for every item.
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

    /**
     * Gathers the user-facing half of each DownloadMediaInfo. A null result from getDownloadInfos
     * is treated the same as an empty list.
     */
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

        // Example: with three play infos, the listener gets three items. With none, or if every
        // item lacks an out media info, it gets DOWNLOAD_NO_MATCH along with the BaseFlow request
        // id.
        if (out.isEmpty()) {
            onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(mContextWeak.get()), requestId);
        } else {
            onPrepareResultListener.onSuccess(out);
        }
    }

    /**
     * Returns null when the chooser gives nothing. Otherwise it returns one DownloadMediaInfo per
     * PlayInfo, in the chooser's order, each pairing internal key data with a filled
     * AliyunDownloadMediaInfo.
     */
    private List<DownloadMediaInfo> getDownloadInfos() {
        List<PlayInfo> listPlayInfo0 = mQualityChooser.getDownloadPlayInfo(choosePriority);
        if (listPlayInfo0 == null || listPlayInfo0.isEmpty()) {
            return null;
        }

        List<DownloadMediaInfo> outs = new ArrayList<DownloadMediaInfo>();
        for (PlayInfo playInfo : listPlayInfo0) {

            String random = playInfo.getRand();
            String encrtedText = playInfo.getPlainText();
            String clientRand = mQualityChooser.getClientRand();

            // The key depends on the client random, the per-item random and the item's text. The
            // circle count uses the same two randoms plus an empty third argument.
            String key = TBMPlayer.getKey(clientRand, random, encrtedText);
            int circleCount = TBMPlayer.getCircleCount(clientRand,random,"");

            DownloadMediaInfo mi = new DownloadMediaInfo();
            mi.setCircleCount(circleCount);
            mi.setKey(key);
            mi.setDownloadUrl(playInfo.getURL());

            AliyunDownloadMediaInfo outMi = new AliyunDownloadMediaInfo();
            // Every new item starts in Prepare status with progress 0; the cache fill below may
            // change these values.
            outMi.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            outMi.setProgress(0);
            outMi.setQuality(mQualityChooser.getQualityStr(playInfo));
            outMi.setFormat(playInfo.getFormat());
            outMi.setDuration(playInfo.getDuration());
            outMi.setSize(playInfo.getSize());
            // The encryption flag is stored as an int, 1 for encrypted and 0 for plain.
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
