/*
 * Resolves a PlayAuth download item into the data a download needs. prepare() parses the play
 * auth; if that succeeds, requestDownloadMediaInfo runs a BaseFlow whose success stores the media
 * info and quality chooser. getTargetDownloadInfo then picks the first PlayInfo matching the
 * requested format, encryption and quality, and builds a DownloadMediaInfo with key, circle count,
 * URL and a new AliyunDownloadMediaInfo. Results reach the caller only through
 * OnPrepareStartResultListener, which is expected to be set before prepare(). stop() sets a flag
 * checked before the flow is created and stops the flow if it already exists.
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
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 请求PlayAuth的流程
 */
public class GetDownloadItemUrlFlowPlayAuth {
    private OnPrepareStartResultListener onPrepareResultListener;
    private WeakReference<Context> mContextWeak;
    private AliyunPlayAuth mPlayAuth;
    /**
     * Set by stop() and checked just before the BaseFlow is created.
     */
    private boolean wantStop =false;

    /**
     * 选码器
     */
    private QualityChooser mQualityChooser;

    /**
     * 解码选择优先级
     */
    private IQualityChooser.ChoosePriority mChoosePriority;
    /**
     * Filled from the flow on success; supplies the cover URL, title and vid for the built item.
     */
    private AliyunMediaInfo mAliyunMediaInfo;
    /**
     * Null until requestDownloadMediaInfo creates it, so stop() checks it first.
     */
    private BaseFlow baseFlow = null;



    public GetDownloadItemUrlFlowPlayAuth(Context context, AliyunPlayAuth aliyunPlayAuth, IQualityChooser.ChoosePriority priority) {
        // Only the application context is kept, and weakly, so the caller's context is not held;
        // the passed context must not be null.
        mContextWeak = new WeakReference<Context>(context.getApplicationContext());
        mPlayAuth = aliyunPlayAuth;
        mChoosePriority = priority;
    }

    /**
     * 回调
     * @param onPrepareResultListener
     */
    public void setOnPrepareResultListener(OnPrepareStartResultListener onPrepareResultListener) {
        this.onPrepareResultListener = onPrepareResultListener;
    }

    public void stop(){
        wantStop = true;
        VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  stop().... baseFlow =  " + baseFlow );
        if (baseFlow != null){
            baseFlow.stop();
        }
    }
    /*
    进行准备
     */
    public void prepare() {

        AuthPlayInfo authPlayInfo = AuthPlayInfo.getAuthPlayInfo(mPlayAuth);
        // A play auth that cannot be parsed fails at once with the parse-failed error and an empty
        // request id, without any request.
        if (authPlayInfo == null) {
            //回调失败
            if (onPrepareResultListener != null) {
                Context context = mContextWeak.get();
                onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(context),"");
            }
        } else {
            //请求数据
            requestDownloadMediaInfo();
        }
    }

    private void requestDownloadMediaInfo() {
        VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo().... wantStop =  " + wantStop );
        // A stop before the flow exists is reported as onFail with code -1 and empty strings.
        if (wantStop){
            if (onPrepareResultListener != null) {
                onPrepareResultListener.onFail(-1, "","");
            }
            VcPlayerLog.e("lfj0417_2", "GetDownloadItemUrlFlowPlayAuth  requestDownloadMediaInfo().... return " );
            return;
        }
        baseFlow = BaseFlow.create(mContextWeak.get(), mPlayAuth);
        // The listener is attached before request() so that the flow's outcome reaches it.
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {
            @Override
            public void onSuccess(String requestId) {

                // Both values are stored before generateDownloadItem runs, because
                // getTargetDownloadInfo reads them.
                mAliyunMediaInfo = baseFlow.getAliyunMediaInfo();
                mQualityChooser = baseFlow.getQualityChooser();

                generateDownloadItem(requestId);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                if (onPrepareResultListener != null) {
                    onPrepareResultListener.onFail(code, msg, requestId);
                }
            }
        });
        baseFlow.setRunAsync(false);
        baseFlow.request();
    }

    private void generateDownloadItem(String requestId) {
        DownloadMediaInfo downloadMediaInfo = getTargetDownloadInfo();
        // No matching PlayInfo becomes the no-match download error carrying the flow's request id.
        if (downloadMediaInfo == null) {
            onPrepareResultListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(mContextWeak.get()),requestId);
        } else {
            onPrepareResultListener.onSuccess(downloadMediaInfo);
        }

    }

    /**
     * 根据优先选择信息获取相应的数据
     *
     * @return
     */
    private DownloadMediaInfo getTargetDownloadInfo() {
        // Candidates come from the quality chooser, filtered by the priority given to the
        // constructor; a null or empty list gives no match.
        List<PlayInfo> downloadPlayInfo = mQualityChooser.getDownloadPlayInfo(mChoosePriority);
        if (downloadPlayInfo == null || downloadPlayInfo.isEmpty()) {
            return null;
        }
        // 开发者设置的format对应的对应的码率list
        for (PlayInfo item : downloadPlayInfo) {
            // An item must have the requested format and an encryption flag equal to isEncripted()
            // being 1, and its definition must equal the requested quality. The first such item
            // wins and later ones are not checked.
            if (item.getFormat().equals(mPlayAuth.getFormat())&& item.isEncryption() == (mPlayAuth.getIsEncripted()==1)) {
                if (!item.getDefinition().equals(mPlayAuth.getQuality())) {
                    continue;
                }
                String rand = item.getRand();
                String plainText = item.getPlainText();
                String clientRand = mQualityChooser.getClientRand();
                // The key combines the chooser's client rand with the item's rand and plain text;
                // the circle count uses the same rands with an empty third argument.
                String key = TBMPlayer.getKey(clientRand, rand, plainText);
                int circle = TBMPlayer.getCircleCount(clientRand, rand, "");
                //获得需要的结果
                DownloadMediaInfo downloadMediaInfo = new DownloadMediaInfo();
                downloadMediaInfo.setCircleCount(circle);
                downloadMediaInfo.setKey(key);
                downloadMediaInfo.setDownloadUrl(item.getURL());
                AliyunDownloadMediaInfo aliyunDownloadMediaInfo1 = new AliyunDownloadMediaInfo();
                aliyunDownloadMediaInfo1.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                aliyunDownloadMediaInfo1.setProgress(0);
                aliyunDownloadMediaInfo1.setQuality(mQualityChooser.getQualityStr(item));
                aliyunDownloadMediaInfo1.setFormat(item.getFormat());
                aliyunDownloadMediaInfo1.setDuration(item.getDuration());
                aliyunDownloadMediaInfo1.setSize(item.getSize());
                aliyunDownloadMediaInfo1.setEncripted(item.isEncryption() ? 1 : 0);
                aliyunDownloadMediaInfo1.setCoverUrl(mAliyunMediaInfo.getPostUrl());
                aliyunDownloadMediaInfo1.setTitle(mAliyunMediaInfo.getTitle());
                aliyunDownloadMediaInfo1.setVid(mAliyunMediaInfo.getVideoId());
                // The save path is built only after vid, quality and format are set, because
                // createSavePath reads those three. The cache fill runs after that, on the fully
                // set item.
                aliyunDownloadMediaInfo1.setSavePath(DownloadUtils.createSavePath(aliyunDownloadMediaInfo1, mContextWeak.get()));
                DownloadUtils.fillDownloadInfoFromCache(aliyunDownloadMediaInfo1,mContextWeak.get());
                downloadMediaInfo.setOutMediaInfo(aliyunDownloadMediaInfo1);
            return downloadMediaInfo;
            }
        }
        return null;

    }


    /**
     * Callback pair for the outcome of prepare(); onFail carries an error code, message and
     * request id, and the message and request id may be empty.
     */
    public interface OnPrepareStartResultListener {
        void onSuccess(DownloadMediaInfo downloadMediaInfo);

        void onFail(int code, String msg, String requestId);
    }
}
