/*
 * A process-wide singleton that manages offline video downloads. setDownloadConfig validates the
 * config through checkConfig, which sets the save directory, the InfoSaveHelper that persists
 * progress, the encryption file and the thread pool. A prepareDownloadMedia overload runs an
 * asynchronous flow whose result reaches onPrepared. Callers then add, start, stop or remove
 * media, and each DownloadThreadItem reports to innerDownloadListener. That listener updates the
 * media status, writes it through infoSaveHelper and fans the event out to the outer listeners. A
 * config must pass setDownloadConfig first, because preparing needs mSaveDir and starting needs
 * downloadConfig.
 */
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.downloader.Downloader;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.downloader.BasePrepareDownloadItemsFlow;
import com.aliyun.vodplayer.core.downloader.DownloadThreadItem;
import com.aliyun.vodplayer.core.downloader.DownloadUtils;
import com.aliyun.vodplayer.core.downloader.InfoSaveHelper;
import com.aliyun.vodplayer.core.downloader.OnPrepareResultListener;
import com.aliyun.vodplayer.logreport.DownLoaderEvent;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 阿里云视频播放器下载管理类
 */
public class AliyunDownloadManager {
    private static final String TAG = "AliyunDownloadManager";

    /**
     * 设置多个下载监听器
     */
    private List<AliyunDownloadInfoListener> outListenerList = new ArrayList<>();

    /**
     * 多线程下载的线程池
     */
    private ThreadPoolExecutor fixedNumExec;

    /**
     * 保存下载信息的对象
     */
    private InfoSaveHelper infoSaveHelper;

    /**
     * 设置下载刷新密钥回调
     */
    private AliyunRefreshPlayAuthCallback mAuthRefreshCallback;

    /**
     * 设置下载刷新Sts回调
     */
    private AliyunRefreshStsCallback mStsRefreshCallback;

    /**
     * 设置刷新播放地址信息的回调
     */
    private AliyunRefreshVidSourceCallback mVisSourceRefreshCallback;

    /**
     * 线程下载列表
     */
    private List<DownloadThreadItem> downloadThreadItems = new ArrayList<DownloadThreadItem>();

    /**
     * 设置下载信息
     */
    private AliyunDownloadConfig downloadConfig;

    /**
     * 加密文件的路径
     */
    private String encryptFilePath;

    /**
     * 临时记录最近刷新存储空间的时间
     */
    private long freshStorageSizeTime = 0;

    /**
     * Result of the latest setDownloadConfig check, and startDownloadMedia refuses to start unless
     * it is success. It is overwritten even on failure, while downloadConfig keeps the last valid
     * config.
     */
    private AliyunErrorCode mIsConfigOk = AliyunErrorCode.ALIVC_SUCCESS;
    /**
     * The application context, taken in the constructor so the singleton does not keep a
     * shorter-lived context alive.
     */
    private Context mContext;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AliyunDownloadManager downloadManager;

    /**
     * Absolute save directory, set only by a checkConfig that gets past the directory check. Until
     * then it is null, so every prepareDownloadMedia overload reports an invalid save path.
     */
    private String mSaveDir;
    /**
     * Reporting parameters, built lazily by ensurePublicParams on the first prepare.
     * sendPrepareSuccEndEvent reports nothing while this is null.
     */
    private AlivcEventPublicParam mReportPublicParameter;

    /**
     * 设置下载监听的回调
     */
    private AliyunDownloadInfoListener innerDownloadListener = new AliyunDownloadInfoListener() {
        // Only forwards the prepared list. No status is set and nothing is persisted here.
        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
            VcPlayerLog.d(TAG, "innerDownloadListener onPrepared infos.size = " + infos.size());
            for (AliyunDownloadInfoListener listener : outListenerList) {
                listener.onPrepared(infos);
            }
        }

        @Override
        public void onStart(AliyunDownloadMediaInfo infos) {
            VcPlayerLog.d(TAG, "innerDownloadListener onStart , vid = " + infos.getVid());
            // The status is set before writing, so the saved record and the listeners both see
            // Start.
            infos.setStatus(AliyunDownloadMediaInfo.Status.Start);
            if (infoSaveHelper != null) {
                infoSaveHelper.writeDownloadingInfo(infos);
            }
            for (AliyunDownloadInfoListener listener : outListenerList) {
                listener.onStart(infos);
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo infos, int percent) {
            VcPlayerLog.d(TAG, "innerDownloadListener onProgress (" + percent + "), vid = " + infos.getVid());
            for (AliyunDownloadInfoListener listener : outListenerList) {
                listener.onProgress(infos, percent);
            }
            // 判断空间
            if (freshStorageSizeTime == 0 || new Date().getTime() - freshStorageSizeTime > 2000) {
                // The storage check is throttled to once per 2000 ms. For example, progress events
                // at t=0, 1500 and 2100 ms check storage at 0 and 2100 only. When storage is low,
                // every added item is stopped, not only this one, and each outer listener gets a
                // no-space error naming this info.
                if (DownloadUtils.isStorageAlarm(mContext)) {

                    //空间不足,停止下载。
                    for (DownloadThreadItem item : downloadThreadItems) {
                        item.stopDownloadMedia();
                    }
                    for (AliyunDownloadInfoListener listener : outListenerList) {
                        listener.onError(infos, AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode(),
                                AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getDescription(mContext), "");
                    }
                }
                // The timestamp is refreshed whether or not space was low, so the next check waits
                // another 2000 ms.
                freshStorageSizeTime = new Date().getTime();
            }

        }

        @Override
        public void onStop(AliyunDownloadMediaInfo infos) {
            VcPlayerLog.d(TAG, "innerDownloadListener onStop , vid = " + infos.getVid());
            // A stop is persisted and forwarded only while the info still matches an added item. A
            // stop that arrives after removeDownloadMedia took the item out is dropped.
            DownloadThreadItem addItem = getAddItem(infos);
            if (addItem != null) {
                infos.setStatus(AliyunDownloadMediaInfo.Status.Stop);
                if (infoSaveHelper != null) {
                    infoSaveHelper.writeDownloadingInfo(infos);
                }
                for (AliyunDownloadInfoListener listener : outListenerList) {
                    listener.onStop(infos);
                }
            }


        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo infos) {
            VcPlayerLog.d(TAG, "innerDownloadListener onCompletion , vid = " + infos.getVid());
            // Marks the media Complete and saves it. The item stays in downloadThreadItems, so it
            // still shows in getDownloadingMedias.
            infos.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            if (infoSaveHelper != null) {
                infoSaveHelper.writeDownloadingInfo(infos);
            }
            for (AliyunDownloadInfoListener listener : outListenerList) {
                listener.onCompletion(infos);
            }
        }

        @Override
        public void onError(AliyunDownloadMediaInfo infos, int code, String msg, String requestId) {
            VcPlayerLog.d(TAG, "innerDownloadListener onError (" + code + "," + msg + ",), vid = " + infos.getVid());
            // 只有需要重新设置状态时才操作
            if (code != AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getCode()) {
                // An already-added error only reports a duplicate add, so the existing item's
                // status and saved record stay untouched. Every other code marks the info Error
                // and persists it.
                infos.setStatus(AliyunDownloadMediaInfo.Status.Error);
                if (infoSaveHelper != null) {
                    infoSaveHelper.writeDownloadingInfo(infos);
                }
            }
            // Outer listeners are told about every error, including the already-added case that
            // skipped the status change.
            for (AliyunDownloadInfoListener listener : outListenerList) {
                listener.onError(infos, code, msg, requestId);
            }
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo infos) {
            VcPlayerLog.d(TAG, "innerDownloadListener onWait , vid = " + infos.getVid());
            // Marks the media Wait and persists it. startDownloadMedia treats Wait like Start and
            // ignores further start calls.
            infos.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            if (infoSaveHelper != null) {
                infoSaveHelper.writeDownloadingInfo(infos);
            }
            for (AliyunDownloadInfoListener listener : outListenerList) {
                listener.onWait(infos);
            }
        }

        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo infos, int index) {
            VcPlayerLog.d(TAG, "innerDownloadListener onM3u8IndexUpdate, vid = " + infos.getVid() + ", index = "
                    + index + " , info.index = " + infos.getDownloadIndex());
            // Only persists the info, so the saved record follows the current download index. No
            // outer listener is notified of index updates.
            if (infoSaveHelper != null) {
                infoSaveHelper.writeDownloadingInfo(infos);
            }
        }
    };

    private AliyunDownloadManager(Context context) {
        // Uses the application context even if a caller passes an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 获取 单例AliyunDownloadManager
     *
     * @param context
     * @return
     */
    public static AliyunDownloadManager getInstance(Context context) {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads from each creating one.
        if (downloadManager == null) {
            synchronized (AliyunDownloadManager.class) {
                if (downloadManager == null) {
                    downloadManager = new AliyunDownloadManager(context.getApplicationContext());
                }
            }
        }
        return downloadManager;
    }

    /**
     * 设置下载监听器
     *
     * @param listener
     */
    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        VcPlayerLog.d(TAG, "call setDownloadInfoListener()");
        // Replaces every listener with the given one, and a null listener just leaves the list
        // empty.
        outListenerList.clear();

        addDownloadInfoListener(listener);
    }

    /**
     * 添加一个下载监听器
     *
     * @param listener
     */
    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        VcPlayerLog.d(TAG, "call addDownloadInfoListener()");
        if (listener != null) {
            outListenerList.add(listener);
        }
    }

    /**
     * 设置下载的刷新密钥的回调接口
     *
     * @param refreshCallback
     */
    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback refreshCallback) {
        this.mAuthRefreshCallback = refreshCallback;
    }

    public AliyunRefreshPlayAuthCallback getAuthRefreshCallback() {
        return mAuthRefreshCallback;
    }

    /**
     * 设置下载刷新Sts回调
     *
     * @param callback
     */
    public void setRefreshStsCallback(AliyunRefreshStsCallback callback) {
        this.mStsRefreshCallback = callback;
    }

    /**
     * 获取Sts刷新回调
     *
     * @return
     */
    public AliyunRefreshStsCallback getStsRefreshCallback() {
        return mStsRefreshCallback;
    }

    /**
     * 设置刷新播放地址的回调
     *
     * @param callback
     */
    public void setRefreshVidSourceCallback(AliyunRefreshVidSourceCallback callback) {
        this.mVisSourceRefreshCallback = callback;
    }

    /**
     * 获取播放地址刷新的回调
     *
     * @return
     */
    public AliyunRefreshVidSourceCallback getVidSourceRefreshCallback() {
        return mVisSourceRefreshCallback;
    }

    /**
     * 下载的相关信息设置。
     *
     * @param config
     */
    public void setDownloadConfig(AliyunDownloadConfig config) {
        VcPlayerLog.d(TAG, "call setDownloadConfig()");
        // checkConfig may create the directory and set mSaveDir, infoSaveHelper and the pool
        // before returning success. On failure, downloadConfig keeps its previous value.
        AliyunErrorCode bool = checkConfig(config);
        if (bool.getCode() == AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            this.downloadConfig = config;
        }
        mIsConfigOk = bool;

    }

    /**
     * 准备下载文件，可能会通过网络请求准备。结果使用onPrepared 回调。
     *
     * @param playAuth
     */
    public void prepareDownloadMedia(AliyunPlayAuth playAuth) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(playAuth)");
        // mSaveDir is empty when no config has passed checkConfig. The error goes through
        // innerDownloadListener, which marks the placeholder info Error and writes it if
        // infoSaveHelper exists.
        if (TextUtils.isEmpty(mSaveDir)) {
            AliyunDownloadMediaInfo errorInfo = DownloadUtils.newErrorDownloadMediaInfoByVid(playAuth.getVideoId());
            innerDownloadListener.onError(errorInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }
        // The reporting parameters must exist before sendPrepareEvent, which takes them as its
        // argument.
        ensurePublicParams();
        DownLoaderEvent.sendPrepareEvent(mReportPublicParameter);
        prepareDownloadItems(playAuth);
    }

    /**
     * 准备参数
     */
    private void ensurePublicParams() {
        // Built once and reused by later prepare calls.
        if (mReportPublicParameter == null) {
            mReportPublicParameter = new AlivcEventPublicParam(mContext);
            mReportPublicParameter.setModule("saas_player");
            mReportPublicParameter.setVideoType(AlivcEventPublicParam.VideoType.vod);
            mReportPublicParameter.setProduct("player");
            mReportPublicParameter.setSubModule("download");
            mReportPublicParameter.setLogStore("newplayer");
            mReportPublicParameter.setAppVersion("3.4.11");
        }
    }

    /**
     * 准备下载文件，可能会通过网络请求准备。结果使用onPrepared 回调。
     *
     * @param vidSource
     */
    public void prepareDownloadMedia(AliyunVidSource vidSource) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(vidSource)");
        if (TextUtils.isEmpty(mSaveDir)) {
            AliyunDownloadMediaInfo errorInfo = DownloadUtils.newErrorDownloadMediaInfoByVid(vidSource.getVid());
            innerDownloadListener.onError(errorInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }

        ensurePublicParams();
        DownLoaderEvent.sendPrepareEvent(mReportPublicParameter);
        prepareDownloadItems(vidSource);
    }

    /**
     * 准备下载文件，可能会通过网络请求准备。结果使用onPrepared 回调。
     *
     * @param vidSts
     */
    public void prepareDownloadMedia(AliyunVidSts vidSts) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(vidSts)");
        if (TextUtils.isEmpty(mSaveDir)) {
            AliyunDownloadMediaInfo errorInfo = DownloadUtils.newErrorDownloadMediaInfoByVid(vidSts.getVid());
            innerDownloadListener.onError(errorInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }

        ensurePublicParams();
        DownLoaderEvent.sendPrepareEvent(mReportPublicParameter);
        prepareDownloadItems(vidSts);
    }

    /**
     * 添加下载项。如果已经添加过，则回调错误。
     *
     * @param info
     */
    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        // Duplicates are found with isSame. The duplicate is reported as an already-added error
        // and no second item is created.
        DownloadThreadItem addItem = getAddItem(info);
        if (addItem != null) {
            VcPlayerLog.d(TAG, "has add info .. " + info.getVid());
            if (innerDownloadListener != null) {
                innerDownloadListener.onError(info, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getDescription(mContext), "");
            }

            return;
        }
        // The new item reports to innerDownloadListener. Adding does not start the download;
        // startDownloadMedia must be called.
        DownloadThreadItem downloadThreadItem = DownloadThreadItem.createDownloadThreadItem(info,mContext);
        downloadThreadItem.setDownloadStatusListener(innerDownloadListener);
        downloadThreadItems.add(downloadThreadItem);
    }

    /**
     * 查找下载项
     *
     * @param info
     * @return
     */
    private DownloadThreadItem getAddItem(AliyunDownloadMediaInfo info) {
        for (DownloadThreadItem item : downloadThreadItems) {
            if (item.isSame(info)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 开始或继续下载指定文件。
     *
     * @param downloadMediaInfo
     */
    public void startDownloadMedia(AliyunDownloadMediaInfo downloadMediaInfo) {
        // Checks run in this order: config set, config valid, item added, storage free, not
        // already running. The first failing check reports its error and returns.
        if (downloadConfig == null) {
            innerDownloadListener.onError(downloadMediaInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_CONFIG_NOT_SET.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_CONFIG_NOT_SET.getDescription(mContext), "");
            return;
        }
        // Runs the directory, helper and encryption setup again, and that return value is not
        // used. The gate below reads mIsConfigOk from the last setDownloadConfig.
        checkConfig(downloadConfig);
        if (AliyunErrorCode.ALIVC_SUCCESS.getCode() != mIsConfigOk.getCode()) {
            innerDownloadListener.onError(downloadMediaInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_CONFIG_PARAM_NOT_RIGHT.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_CONFIG_PARAM_NOT_RIGHT.getDescription(mContext), "");
            return;
        }

        //先查找对应的downloadThreadItem
        DownloadThreadItem addItem = getAddItem(downloadMediaInfo);
        if (addItem == null) {
            innerDownloadListener.onError(downloadMediaInfo, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ITEM_NOT_ADD.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ITEM_NOT_ADD.getDescription(mContext), "");
            return;
        }
        // Unlike the periodic check in onProgress, this one is given the item, so it can judge the
        // space against that item.
        if (DownloadUtils.isStorageAlarm(mContext, addItem)) {
            innerDownloadListener.onError(downloadMediaInfo, AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getDescription(mContext), "");
            return;
        }
        /**
         * 下载任务已经开始，则不再次下载
         */
        AliyunDownloadMediaInfo.Status infoStatus = downloadMediaInfo.getStatus();
        VcPlayerLog.e("lfj0417", " Download MAnager startDownload ... infoStatus = " + infoStatus);
        // A media already in Start or Wait returns with no callback, so repeated start calls do
        // not queue it twice.
        if (infoStatus == AliyunDownloadMediaInfo.Status.Start || infoStatus == AliyunDownloadMediaInfo.Status.Wait) {
            VcPlayerLog.e("lfj0417", " Download MAnager startDownload ...return  ");
            return;
        }

        // The listener is attached again before starting, so events reach innerDownloadListener
        // even if it was changed elsewhere.
        addItem.setDownloadStatusListener(innerDownloadListener);
        addItem.startDownloadMedia();
    }

    /**
     * 停止下载文件。
     *
     * @param downloadMediaInfo
     */
    public void stopDownloadMedia(AliyunDownloadMediaInfo downloadMediaInfo) {
        VcPlayerLog.e(TAG, "call stopDownloadMedia()  , vid = " + downloadMediaInfo.getVid());
        // Stops every matching item, not only the first. A media that was never added is ignored
        // without an error.
        for (DownloadThreadItem item : downloadThreadItems) {
            if (item.isSame(downloadMediaInfo)) {
                item.stopDownloadMedia();
            }
        }
    }

    /**
     * 停止下载全部列表
     *
     * @param mediaInfos
     */
    public void stopDownloadMedias(List<AliyunDownloadMediaInfo> mediaInfos) {
        // Stops each listed media in turn through stopDownloadMedia.
        for (AliyunDownloadMediaInfo item : mediaInfos) {
            stopDownloadMedia(item);
        }
    }

    /**
     * 删除视频文件
     *
     * @param mediaInfo
     */
    public void removeDownloadMedia(AliyunDownloadMediaInfo mediaInfo) {
        VcPlayerLog.d(TAG, "call removeDownloadMedia() , vid = " + mediaInfo.getVid());
        DownloadThreadItem foundItem = null;
        //先查找对应的downloadThreadItem
        for (DownloadThreadItem item : downloadThreadItems) {
            if (item.isSame(mediaInfo)) {
                foundItem = item;
                break;
            }
        }

        if (foundItem != null) {
            // Taken out of the list before its media is removed, so later lookups by getAddItem no
            // longer find it.
            downloadThreadItems.remove(foundItem);
            foundItem.removeDownloadMedia();
        }

        // The saved info is deleted even when no matching item was in the list.
        InfoSaveHelper.deleteInfo(mediaInfo, mSaveDir);

    }

    /**
     * 取消设置下载监听器
     *
     * @param listener
     */
    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (listener != null) {
            outListenerList.remove(listener);
        }
    }

    /**
     * 清空设置下载监听器
     */
    public void clearDownloadInfoListener() {
        outListenerList.clear();
    }

    /**
     * 返回正在下载的数据
     *
     * @return
     */
    public List<AliyunDownloadMediaInfo> getDownloadingMedias() {
        // Builds a new list holding the info of every added item, whatever its status, including
        // completed, stopped or failed ones.
        List<AliyunDownloadMediaInfo> items = new ArrayList<>();
        for (DownloadThreadItem item : downloadThreadItems) {
            items.add(item.getMediaInfo());
        }

        return items;
    }

    /**
     * 检查配置信息
     *
     * @return 检查结果
     */
    private AliyunErrorCode checkConfig(AliyunDownloadConfig config) {
        if (config == null) {
            // A null config fails with an invalid-parameter code before any state is touched.
            return AliyunErrorCode.ALIVC_ERR_INVALID_PARAM;
        }
        String saveDir = config.getDownloadDir();
        VcPlayerLog.d(TAG, "getDownloadDir = " + saveDir);

        File file = new File(saveDir);
        if (!file.exists() || !file.isDirectory()) { //如果配置的目录不存在，则新建文件夹
            // The result of mkdirs is not checked here. The existence check below decides.
            file.mkdirs();
        }

        //不存在且创建失败
        if (!file.exists() && !file.isDirectory()) { //如果配置的目录不存在
            // Both conditions must hold, so this fails only when the path is still absent after
            // mkdirs.
            return AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH;
        }

        // The absolute path is written back into the config, and a new InfoSaveHelper is built for
        // it on every successful check.
        mSaveDir = file.getAbsolutePath();
        config.setDownloadDir(mSaveDir);
        infoSaveHelper = new InfoSaveHelper(mSaveDir);
        VcPlayerLog.d(TAG, "setDownloadDir mSaveDir = " + mSaveDir);
        /**
         * 加密初始化
         */
        encryptFilePath = config.getSecretImagePath();
        // The encryption file is registered only when the path names an existing regular file. An
        // empty path or a missing file is skipped without error.
        if (isEncryptFileExits()) {
            TBMPlayer.setEncryptFile(config.getSecretImagePath(), mContext);
        }
        // Clamps again to at least 1, since newFixedThreadPool rejects sizes below 1.
        int maxNum = config.getMaxNums();
        if (maxNum < 1) {
            maxNum = 1;
        }
        // The pool is created only once, so later configs do not resize it. With a first config of
        // maxNums 2 and a later one of 5, the pool keeps 2 threads.
        if (fixedNumExec == null)
            fixedNumExec = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxNum);

        return AliyunErrorCode.ALIVC_SUCCESS;
    }

    /**
     * 获取下载线程的线程池
     *
     * @return
     */
    public ThreadPoolExecutor getFixedNumExec() {
        return fixedNumExec;
    }

    /**
     * 获取saveDir
     *
     * @return
     */
    public String getSaveDir() {
        return mSaveDir;
    }

    /**
     * 查看加密文件路径是否存在
     *
     * @return
     */
    public boolean isEncryptFileExits() {
        // Empty or null paths count as no encryption file.
        if (TextUtils.isEmpty(encryptFilePath)) {
            return false;
        }
        File file = new File(encryptFilePath);
        return file.exists() && file.isFile();
    }

    /**
     * 使用AliyunVidSts参数准备下载数据
     *
     * @param sts
     */
    private void prepareDownloadItems(AliyunVidSts sts) {
        // A null source returns quietly, and no onPrepared or onError is sent.
        if (sts == null) {
            return;
        }
        final String vid = sts.getVid();
        BasePrepareDownloadItemsFlow fetcher = BasePrepareDownloadItemsFlow.create(mContext, sts);
        prepareDownloadItemsInner(vid, fetcher);
    }

    /**
     * 使用AliyunPlayAuth参数准备下载数据
     *
     * @param playAuth
     */
    private void prepareDownloadItems(AliyunPlayAuth playAuth) {
        if (playAuth == null) {
            return;
        }
        final String vid = playAuth.getVideoId();
        BasePrepareDownloadItemsFlow fetcher = BasePrepareDownloadItemsFlow.create(mContext, playAuth);
        prepareDownloadItemsInner(vid, fetcher);
    }

    /**
     * 使用vidSource参数准备下载数据
     *
     * @param vidSource
     */
    private void prepareDownloadItems(AliyunVidSource vidSource) {
        if (vidSource == null) {
            return;
        }
        final String vid = vidSource.getVid();
        BasePrepareDownloadItemsFlow fetcher = BasePrepareDownloadItemsFlow.create(mContext, vidSource);
        prepareDownloadItemsInner(vid, fetcher);
    }

    /**
     * 准备下载数据内部公共流程
     *
     * @param vid
     * @param fetcher
     */
    private void prepareDownloadItemsInner(final String vid, BasePrepareDownloadItemsFlow fetcher) {
        // The listener is set before prepareAsync, so a result delivered right away is not missed.
        fetcher.setOnPrepareResultListener(new OnPrepareResultListener() {
            @Override
            public void onSuccess(List<AliyunDownloadMediaInfo> mediaInfos) {
                // The success event is reported before the outer listeners receive onPrepared.
                sendPrepareSuccEndEvent(mediaInfos);
                innerDownloadListener.onPrepared(mediaInfos);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                VcPlayerLog.d(TAG, "prepareDownloadItems onFail : " + msg);
                // No media info exists on failure, so a placeholder is built from the vid for the
                // error callback.
                AliyunDownloadMediaInfo errorInfo = DownloadUtils.newErrorDownloadMediaInfoByVid(vid);
                innerDownloadListener.onError(errorInfo, code, msg, requestId);
            }
        });
        fetcher.prepareAsync();
    }

    /**
     * 发出准备返回的数据
     *
     * @param mediaInfos
     */
    private void sendPrepareSuccEndEvent(List<AliyunDownloadMediaInfo> mediaInfos) {
        if (mReportPublicParameter != null) {
            // The map removes duplicate qualities. For example, infos with qualities HD, SD, HD
            // give a list of HD and SD, in the HashMap's unspecified order.
            Map<String, Integer> qualitys = new HashMap<>();
            for (AliyunDownloadMediaInfo mediaInfo : mediaInfos) {
                qualitys.put(mediaInfo.getQuality(), 1);
            }
            Set<String> set = qualitys.keySet();
            ArrayList<String> qualitysList = new ArrayList<>();
            for (String quality : set) {
                qualitysList.add(quality);
            }
            DownLoaderEvent.sendPrepareEndEvent(qualitysList, mReportPublicParameter);
        }
    }

    /**
     * 获取上次下载未成功保存到本地的下载数据项。
     *
     * @return
     */
    public List<AliyunDownloadMediaInfo> getUnfinishedDownload() {
        if (infoSaveHelper != null) {
            // Returns null when no config has passed checkConfig, because infoSaveHelper is
            // created there.
            return infoSaveHelper.getUnfinishDownloads();
        }
        return null;
    }

    /**
     * 通知下载模块开启native日志。
     */
    public static void enableNativeLog() {
        // Turns on logging in both the native downloader and the player log, and disableNativeLog
        // turns both off.
        Downloader.enableLog();
        VcPlayerLog.enableLog();
    }

    /**
     * 通知下载模块关闭native日志。
     */
    public static void disableNativeLog() {
        Downloader.disableLog();
        VcPlayerLog.disableLog();
    }
}
