/*
 * Base of the flows that work out which download items a source offers. The static create
 * overloads choose the subclass by source type: STS, play-auth or vid source. Set the listener
 * before calling prepare or prepareAsync; it is kept in a plain protected field with no
 * synchronization.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

import java.lang.ref.WeakReference;

/**
 * 准备下载项的流程基类：按播放源查出能下载的清晰度和格式，结果通过 onPrepareResultListener 回调一次。
 * prepare() 在当前线程请求，prepareAsync() 在后台线程请求。
 */
public abstract class BasePrepareDownloadItemsFlow {

    /**
     * Weak, so subclasses must expect get() to return null once the Context has been collected.
     */
    protected WeakReference<Context> mContextWeak;
    protected OnPrepareResultListener onPrepareResultListener;

    protected BasePrepareDownloadItemsFlow(Context context) {
        mContextWeak = new WeakReference<Context>(context);
    }

    public static BasePrepareDownloadItemsFlow create(Context context, AliyunVidSts vidSts) {
        return new PrepareDownloadItemsFlowVidsts(context, vidSts);
    }

    public static BasePrepareDownloadItemsFlow create(Context context, AliyunPlayAuth playAuth) {
        return new PrepareDownloadItemsFlowPlayAuth(context, playAuth);
    }

    public static BasePrepareDownloadItemsFlow create(Context context, AliyunVidSource vidSource) {
        return new PrepareDownloadItemsFlowVidsource(context, vidSource);
    }

    public void setOnPrepareResultListener(OnPrepareResultListener listener) {
        onPrepareResultListener = listener;
    }

    public abstract void prepare();

    public abstract void prepareAsync();
}
