/*
 * Runs one media download as a pooled task. startDownloadMedia marks the item Wait and submits it
 * to the manager's fixed executor. run asks a subclass to fetch download details, and
 * startDownloadFinally configures the native downloader and starts it. The downloader's callbacks
 * update the shared outMediaInfo (status, progress, m3u8 index) and pass each change to the status
 * listener, while report events use the public parameter built in the constructor. A volatile
 * wantStop flag, set by stop and checked between steps, lets a stop from another thread cut
 * preparation short. setDownloadStatusListener must be called before starting, since the listener
 * is invoked without a null check.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo.Status;
import com.aliyun.vodplayer.logreport.DownLoaderEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

/**
 * Subclasses supply how download info is prepared and how their pending requests are stopped;
 * createDownloadThreadItem chooses which subclass to build.
 */
public abstract class DownloadThreadItem implements Runnable {

    private final static String TAG = DownloadThreadItem.class.getSimpleName();

    /**
     * Shared by all items and bound to the main looper, so the start notification and errors from
     * onError run on the UI thread rather than the pool thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    protected AliyunDownloadMediaInfo outMediaInfo;
    private AlivcMediaDownloader mediaDownloader;
    protected WeakReference<Context> mContextWeak;
    private Future future;
    private AlivcEventPublicParam mReportPublicParameter;
    private DownLoaderEvent.DownLoaderStartEventArgs mReportStartArgs;
    /**
     * Volatile because stop calls write it on the caller's thread while run and its callbacks read
     * it on the executor thread; only startDownloadMedia resets it to false.
     */
    protected volatile boolean wantStop = false;
    private AliyunDownloadInfoListener downloadStatusListener;
    /**
     * Keeps the request id from the latest onError call so the downloader's own error callback can
     * report it as well.
     */
    private String lastRequestId;

    private AlivcMediaDownloader.OnDownloadErrorListener downloadErrorListener = new AlivcMediaDownloader.OnDownloadErrorListener() {
        @Override
        public void onDownloadError(String vid, final int code, final String msg) {
            DownLoaderEvent.DownLoaderErrorEventArgs errorEventArgs = new DownLoaderEvent.DownLoaderErrorEventArgs();
            errorEventArgs.error_code = code;
            errorEventArgs.error_msg = msg;
            DownLoaderEvent.sendErrorEvent(errorEventArgs, mReportPublicParameter);
            // The error report goes out first, then the item is marked Error; the request id
            // passed on is whatever onError last saved, which is null if onError never ran.
            if (outMediaInfo != null) {
                outMediaInfo.setStatus(Status.Error);
                downloadStatusListener.onError(outMediaInfo, code, msg,lastRequestId);
            }
        }
    };
    /**
     * Set when a completion callback arrives; removeDownloadMedia sends it with the remove event
     * so reports can tell finished downloads from partial ones.
     */
    private boolean hasCompleted = false;
    private AlivcMediaDownloader.OnDownloadCompletionListener downloadCompletionListener = new AlivcMediaDownloader.OnDownloadCompletionListener() {
        @Override
        public void onDownloadCompletion(String vid) {
            DownLoaderEvent.sendFinishEvent(mReportPublicParameter);
            hasCompleted = true;
            AliyunDownloadMediaInfo mediaInfo = outMediaInfo;
            // Progress is forced to 100 on completion, whatever the last reported value was.
            mediaInfo.setProgress(100);
            mediaInfo.setStatus(Status.Complete);
            downloadStatusListener.onCompletion(mediaInfo);
        }
    };

    private AlivcMediaDownloader.OnDownloadProgressListener downloadProgressListener = new AlivcMediaDownloader.OnDownloadProgressListener() {
        @Override
        public void onDownloadProgress(String vid, final int progress) {
            AliyunDownloadMediaInfo aliyunDownloadMediaInfo = outMediaInfo;
            if (aliyunDownloadMediaInfo == null) {
                return;
            }
            // Stored progress only moves forward: with 40 stored, a callback of 35 leaves 40, yet
            // the listener still receives 35.
            if (progress > aliyunDownloadMediaInfo.getProgress()) {
                aliyunDownloadMediaInfo.setProgress(progress);
            }
            downloadStatusListener.onProgress(aliyunDownloadMediaInfo, progress);
        }
    };

    private AlivcMediaDownloader.OnDownloadStartListener downloadStartListener = new AlivcMediaDownloader.OnDownloadStartListener() {
        @Override
        public void onDownloadStart(String vid) {
            final AliyunDownloadMediaInfo aliyunDownloadMediaInfo = outMediaInfo;
            if (aliyunDownloadMediaInfo != null) {
                aliyunDownloadMediaInfo.setStatus(Status.Start);
                downloadStatusListener.onStart(aliyunDownloadMediaInfo);
            }
        }
    };
    private AlivcMediaDownloader.OnDownloadStopListener downloadStopListener = new AlivcMediaDownloader.OnDownloadStopListener() {
        @Override
        public void onDownloadStop(String vid) {
            AliyunDownloadMediaInfo aliyunDownloadMediaInfo = outMediaInfo;
            if (aliyunDownloadMediaInfo != null) {
                downloadStatusListener.onStop(aliyunDownloadMediaInfo);
            }
        }
    };

    private AlivcMediaDownloader.OnDownloadM3u8IndexUpdateListener downloadM3u8IndexUpdateListener = new AlivcMediaDownloader.OnDownloadM3u8IndexUpdateListener() {
        @Override
        public void onDownloadM3u8IndexUpdate(String vid, int m3u8Index) {
            AliyunDownloadMediaInfo aliyunDownloadMediaInfo = outMediaInfo;
            if (aliyunDownloadMediaInfo != null) {
                // The index is kept on the info so a later start can resume from it through
                // startDownloadMedia(url, getDownloadIndex()).
                aliyunDownloadMediaInfo.setDownloadIndex(m3u8Index);
                downloadStatusListener.onM3u8IndexUpdate(aliyunDownloadMediaInfo, m3u8Index);
            }
        }
    };

    protected DownloadThreadItem(AliyunDownloadMediaInfo mediaInfo, Context context) {
        outMediaInfo = mediaInfo;
        // A save path is generated only when none was supplied, so an item that already has a path
        // keeps writing to its previous file.
        if (TextUtils.isEmpty(outMediaInfo.getSavePath())) {
            String path = DownloadUtils.createSavePath(mediaInfo, context);
            outMediaInfo.setSavePath(path);
        }
        mContextWeak = new WeakReference<Context>(context);
        mReportPublicParameter = new AlivcEventPublicParam(context);
        mReportPublicParameter.setModule("saas_player");
        mReportPublicParameter.setVideoType(AlivcEventPublicParam.VideoType.vod);
        mReportPublicParameter.setProduct("player");
        mReportPublicParameter.setSubModule("download");
        mReportPublicParameter.setLogStore("newplayer");
        mReportPublicParameter.setAppVersion("3.4.11");
        mReportStartArgs = new DownLoaderEvent.DownLoaderStartEventArgs();

        // All six downloader callbacks are attached here, before any download can be started.
        mediaDownloader = new AlivcMediaDownloader(mContextWeak.get());
        mediaDownloader.setOnDownloadErrorListener(downloadErrorListener);
        mediaDownloader.setOnDownloadProgressListener(downloadProgressListener);
        mediaDownloader.setOnDownloadCompletionListener(downloadCompletionListener);
        mediaDownloader.setOnDownloadStartListener(downloadStartListener);
        mediaDownloader.setOnDownloadStopListener(downloadStopListener);
        mediaDownloader.setOnDownloadM3u8IndexUpdateListener(downloadM3u8IndexUpdateListener);

        File file = new File(outMediaInfo.getSavePath());
        if ("m3u8".equalsIgnoreCase(outMediaInfo.getFormat())) {
            String fileName = file.getName();

            // For m3u8 the downloader gets the file name without its extension plus the parent
            // directory, e.g. /sdcard/a/video.m3u8 gives name video and dir /sdcard/a; the name
            // must contain a dot, since lastIndexOf returns -1 otherwise and substring throws.
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            String dir = file.getParentFile()
                    .getAbsolutePath();
            mediaDownloader.setSaveM3u8Path(fileName, dir);
        }
        // The full path and format are also set as the mp4 target for every format, m3u8 included.
        mediaDownloader.setSaveMp4Path(file.getAbsolutePath(), outMediaInfo.getFormat());

    }

    /**
     * Checks refresh callbacks in a fixed order (the STS callback, then play auth, then vid
     * source), so when several are set the first found wins; with none set it throws.
     */
    public static DownloadThreadItem createDownloadThreadItem(final AliyunDownloadMediaInfo mediaInfo, final Context context) {
        AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(context);
        if (downloadManager.getStsRefreshCallback() != null) {
            return new DownloadThreadItemVidsts(mediaInfo, context);
        } else if (downloadManager.getAuthRefreshCallback() != null) {
            return new DownloadThreadItemPlayAuth(mediaInfo, context);
        } else if (downloadManager.getVidSourceRefreshCallback() != null) {
            return new DownloadThreadItemVidSource(mediaInfo,context);
        } else {
            throw new IllegalStateException("please set RefreshCallback in AliyunDownloadManager");
        }
    }

    public void setDownloadStatusListener(AliyunDownloadInfoListener downloadStatusListener) {
        this.downloadStatusListener = downloadStatusListener;
    }

    /**
     * Items match only when vid, quality, format and encryption flag all agree; a null on either
     * side gives false.
     */
    public boolean isSame(AliyunDownloadMediaInfo mediaInfo) {
        return mediaInfo != null && outMediaInfo != null && mediaInfo.getVid()
                .equals(outMediaInfo.getVid()) && mediaInfo.getQuality()
                .equals(outMediaInfo.getQuality()) && mediaInfo.getFormat()
                .equals(outMediaInfo.getFormat()) && mediaInfo.isEncripted() == outMediaInfo.isEncripted();
    }

    public int getProgress() {
        return outMediaInfo.getProgress();
    }

    public long getSize() {
        return outMediaInfo.getSize();
    }

    @Override
    public void run() {

        VcPlayerLog.d(TAG, "run() vid = " + outMediaInfo.getVid() + " , wantStop  = " + wantStop);
        // A stop issued while the task was still queued makes run return before any request is
        // made.
        if (wantStop) {
            return;
        }

        // The subclass reports back through this listener: success continues to
        // startDownloadFinally, and failure goes to onError, which posts it to the main thread.
        prepareDownloadInfoOnBackground(new OnPrepareDownloadInfoListener() {
            @Override
            public void onSuccess(DownloadMediaInfo mediaInfo, String downloadMode) {
                startDownloadFinally(mediaInfo, downloadMode);
            }

            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                DownloadThreadItem.this.onError(errorCode, errorMsg, requestId);
            }
        });

    }

    private void startDownloadFinally(DownloadMediaInfo mediaInfo, String downloadMode) {

        if (wantStop) {
            return;
        }

        // This check runs before any status or downloader change, so a refused encrypted item
        // keeps its earlier status until the error is posted.
        if ("on-encryption".equals(downloadMode) && !AliyunDownloadManager.getInstance(mContextWeak.get()).isEncryptFileExits()) {
            // 加密下载需要加密文件存在，否则不让下载
            onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getDescription(mContextWeak.get()), "");
            return;

        }

        // This is a static call on TBMPlayer, so it is not tied to this item's downloader
        // instance.
        TBMPlayer.setDownloadMode(downloadMode);

        // Copies duration, size, index, progress and save path from the prepared info; the cover
        // url is then set without condition, so the empty-only check inside updateOutMediaInfo has
        // no lasting effect on it.
        updateOutMediaInfo(mediaInfo.getOutMediaInfo());
        outMediaInfo.setCoverUrl(mediaInfo.getOutMediaInfo()
                .getCoverUrl());
        outMediaInfo.setStatus(Status.Wait);
        final String downloadUrl = mediaInfo.getDownloadUrl();

        // The start notification is posted to the main thread and checks wantStop again there,
        // because a stop can arrive between posting and running; the url goes in the vid argument,
        // which the start listener does not read.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wantStop) {
                    return;
                }
                downloadStartListener.onDownloadStart(downloadUrl);
            }
        });

        VcPlayerLog.d(TAG, "startDownloadFinally beforenew, wantStop  = " + wantStop);

        // wantStop is checked again between setup steps so a stop arriving mid-setup skips the
        // remaining native calls and the start report.
        if (wantStop) {
            return;
        }

        int encryptionType = mediaInfo.getEncryptionType();
        mediaDownloader.setDownloadSourceKey(mediaInfo.getKey(), mediaInfo.getCircleCount(), encryptionType);

        // Any nonzero encryption flag counts as encrypted; continue_download is true when progress
        // was already made, e.g. an item resumed at 30.
        mReportStartArgs.encrypted = outMediaInfo.isEncripted() == 0 ? false : true;
        mReportStartArgs.definition = outMediaInfo.getQuality();
        mReportStartArgs.continue_download = outMediaInfo.getProgress() > 0;

        if (wantStop) {
            return;
        }

        mReportPublicParameter.setVideoUrl(downloadUrl);

        DownLoaderEvent.sendStartEvent(mReportStartArgs, mReportPublicParameter);

        // Starts from the m3u8 index that updateOutMediaInfo just copied from the prepared info.
        mediaDownloader.startDownloadMedia(downloadUrl, outMediaInfo.getDownloadIndex());

    }

    /**
     * Progress, index, size and save path are replaced by the prepared values, while title and
     * cover are filled only when empty.
     */
    private void updateOutMediaInfo(AliyunDownloadMediaInfo mediaInfo) {
        outMediaInfo.setDuration(mediaInfo.getDuration());
        outMediaInfo.setSize(mediaInfo.getSize());
        outMediaInfo.setDownloadIndex(mediaInfo.getDownloadIndex());
        outMediaInfo.setProgress(mediaInfo.getProgress());
        outMediaInfo.setSavePath(mediaInfo.getSavePath());
        if (TextUtils.isEmpty(outMediaInfo.getCoverUrl())) {
            outMediaInfo.setCoverUrl(mediaInfo.getCoverUrl());
        }
        if (TextUtils.isEmpty(outMediaInfo.getTitle())) {
            outMediaInfo.setTitle(mediaInfo.getTitle());
        }

    }


    /**
     * The request id is saved even after a stop, so a later downloader error still reports it, but
     * no error is posted once a stop was requested.
     */
    protected void onError(final int errorCode, final String errorMsg, final String requestId) {

        lastRequestId = requestId;

        if (wantStop) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                outMediaInfo.setStatus(Status.Error);
                downloadStatusListener.onError(outMediaInfo, errorCode, errorMsg ,requestId);

            }
        });
    }

    public void startDownloadMedia() {
        VcPlayerLog.d(TAG, "startDownloadMedia vid = " + outMediaInfo.getVid() + " , status  = " + outMediaInfo.getStatus());
        AliyunDownloadMediaInfo.Status status = outMediaInfo.getStatus();
        // Start, Wait and Complete items are left unchanged, so repeated start calls never submit
        // the task twice; Stop and Error items start again.
        if (status == AliyunDownloadMediaInfo.Status.Start || status == AliyunDownloadMediaInfo.Status.Wait || status == AliyunDownloadMediaInfo.Status.Complete) {
            VcPlayerLog.e("lfj0417", " Download ThreadItem startDownload ... already in wait , start ,or complete ... vid = " + outMediaInfo.getVid());

            return;
        }

        // Cleared before submitting because run checks the flag first and would otherwise return
        // at once after an earlier stop.
        wantStop = false;
        outMediaInfo.setStatus(Status.Wait);
        downloadStatusListener.onWait(outMediaInfo);

        // 提交任务，启动线程
        future = AliyunDownloadManager.getInstance(mContextWeak.get()).getFixedNumExec().submit(this);
    }

    /**
     * Sets the stop flag and stops subclass requests first, then acts by status: a running
     * download is stopped through the native downloader, whose stop callback tells the listener,
     * while Wait and any other non-complete status tell the listener directly and switch to Stop.
     * The future is then cancelled with interruption and awaited, any exception from get being
     * ignored, and the task is removed from the executor queue.
     */
    public void stopDownloadMedia() {

        setWantStop();

        AliyunDownloadMediaInfo.Status status = outMediaInfo.getStatus();

        VcPlayerLog.e(TAG, "stopDownloadMedia vid = " + outMediaInfo.getVid() + " , status  = " + outMediaInfo.getStatus());

        if (status == AliyunDownloadMediaInfo.Status.Start) {
            if(mediaDownloader != null) {
                mediaDownloader.stopDownloadMedia();
            }
        } else if (status == AliyunDownloadMediaInfo.Status.Wait) {
            // Passing null is harmless because the stop listener does not read the vid argument.
            downloadStopListener.onDownloadStop(null);
            outMediaInfo.setStatus(Status.Stop);
        } else if (status == AliyunDownloadMediaInfo.Status.Complete) {
            // 已完成则不做处理
        } else {
            downloadStopListener.onDownloadStop(null);
            outMediaInfo.setStatus(Status.Stop);
        }

        DownLoaderEvent.sendStopEvent(mReportPublicParameter);

        try {
            future.cancel(true);
            future.get();
        } catch (Exception e) {
        }
        // 将自己从线程池删除。
        AliyunDownloadManager.getInstance(mContextWeak.get()).getFixedNumExec().remove(this);
    }


    private void setWantStop() {
        wantStop = true;
        wantStop();
    }

    // 删除下载任务。从线程池删除
    public void removeDownloadMedia() {

        // Stops first so the native downloader is halted before its media is cleared.
        stopDownloadMedia();

        DownLoaderEvent.sendRemoveEvent(hasCompleted, mReportPublicParameter);

        if (mediaDownloader != null) {
            mediaDownloader.clearDownloadMedia();
        }
    }

    public AliyunDownloadMediaInfo getMediaInfo() {
        return outMediaInfo;
    }


    /**
     * Called from run on the executor thread; a successful result reaches startDownloadFinally
     * through the listener's onSuccess.
     */
    abstract void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener infoListener);

    /**
     * Called from setWantStop, after the flag is set, to stop whatever requests the subclass has
     * in flight.
     */
    abstract void wantStop();

    public interface OnPrepareDownloadInfoListener {
        void onSuccess(DownloadMediaInfo mediaInfo, String downloadMode);

        void onFail(int errorCode, String errorMsg, final String requestId);
    }

}
