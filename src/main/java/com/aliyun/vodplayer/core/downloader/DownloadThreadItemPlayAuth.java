/*
 * Prepares a download for the play-auth flow. The manager's auth callback returns a fresh
 * AliyunPlayAuth for this item, which is parsed into credentials. A video config request then
 * gives the download mode, and a GetDownloadItemUrlFlowPlayAuth flow resolves the media info that
 * is handed back through the prepare listener. Both requests are kept in fields so wantStop can
 * stop whichever is running, and each step checks wantStop before starting its request. Failures
 * go to the base class onError rather than to the listener's onFail.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.core.downloader.request.GetVideoConfigRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser.ChoosePriority;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.BaseRequest;

public class DownloadThreadItemPlayAuth extends DownloadThreadItem {
    private static final String TAG = DownloadThreadItemPlayAuth.class.getSimpleName();
    GetVideoConfigRequest videoConfigRequest = null;
    GetDownloadItemUrlFlowPlayAuth getDownloadItemUrlFlow = null;
    /**
     * Stays null unless the mode is on-encryption or on-normal.
     */
    private ChoosePriority choosePriority;
    private DownloadThreadItem.OnPrepareDownloadInfoListener onPrepareDownloadInfoListener;
    private String downloadMode;
    private AliyunPlayAuth mPlayAuth;

    public DownloadThreadItemPlayAuth(AliyunDownloadMediaInfo mediaInfo, Context context) {
        super(mediaInfo, context);
    }

    @Override
    void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener infoListener) {
        onPrepareDownloadInfoListener = infoListener;
        AliyunRefreshPlayAuthCallback callback = AliyunDownloadManager.getInstance(mContextWeak.get())
                .getAuthRefreshCallback();

        // A missing callback is reported with the same parse-failed code as an unreadable play
        // auth.
        if (callback == null) {
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(), AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(mContextWeak.get()), "");
            return;
        }
        // The encryption flag is passed as a boolean that is true only when isEncripted equals 1.
        mPlayAuth = callback.refreshPlayAuth(outMediaInfo.getVid(), outMediaInfo.getQuality(), outMediaInfo.getFormat(), outMediaInfo.getTitle(), outMediaInfo.isEncripted() == 1);
        AuthPlayInfo authPlayInfo = AuthPlayInfo.getAuthPlayInfo(mPlayAuth);
        if (authPlayInfo == null) {
            //playauth 解析失败
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(), AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(mContextWeak.get()), "");
            return;
        }
        requestVideoConfig(authPlayInfo);
    }

    @Override
    void wantStop() {
        // Each request is stopped only if it exists, since a stop can come before either has been
        // created.
        if (videoConfigRequest != null) {
            videoConfigRequest.stop();
        }
        if (getDownloadItemUrlFlow != null) {
            getDownloadItemUrlFlow.stop();
        }
    }

    private void requestVideoConfig(AuthPlayInfo authPlayInfo) {
        if (wantStop) {
            return;
        }

        videoConfigRequest = new GetVideoConfigRequest(mContextWeak.get(), authPlayInfo.getAuthInfo(), authPlayInfo.getAccessKeyId(), authPlayInfo.getAccessKeySecret(), authPlayInfo.getRegion(), authPlayInfo.getSecurityToken(), mPlayAuth.getVideoId(), new BaseRequest.OnRequestListener<VideoConfig>() {
            @Override
            public void onSuccess(VideoConfig response, String requestId) {
                downloadMode = response.getDownloadMode();
                VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);
                // Mode off fails with the no-permission code and ends here; any mode not listed
                // below still goes on with choosePriority left as it was.
                if (downloadMode.equals("off")) {//不让下载
                    onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(mContextWeak.get()), requestId);
                    return;
                } else if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                    choosePriority = ChoosePriority.EncryptionNormal;
                }
                requestDownloadMediaInfo(choosePriority);

            }

            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                onError(errorCode, errorMsg, requestId);
            }
        });
        videoConfigRequest.setRuninThread(false);
        videoConfigRequest.get();
    }

    private void requestDownloadMediaInfo(final ChoosePriority choosePriority) {
        if (wantStop) {
            return;
        }
        // Stored in a field before prepare so wantStop can stop it while it runs.
        getDownloadItemUrlFlow = new GetDownloadItemUrlFlowPlayAuth(mContextWeak.get(), mPlayAuth, choosePriority);
        getDownloadItemUrlFlow.setOnPrepareResultListener(new GetDownloadItemUrlFlowPlayAuth.OnPrepareStartResultListener() {
            @Override
            public void onSuccess(DownloadMediaInfo mediaInfo) {
                // Hands over the media info together with the mode saved by the config step, and
                // the base class then starts the native download.
                if (onPrepareDownloadInfoListener != null) {
                    onPrepareDownloadInfoListener.onSuccess(mediaInfo, downloadMode);
                }
            }

            @Override
            public void onFail(final int errorCode, final String errorMsg, final String requestId) {
                onError(errorCode, errorMsg, requestId);
            }
        });
        getDownloadItemUrlFlow.prepare();
    }

}
