/*
 * Base class for one request. A subclass does its work in runInBackground, reports through
 * sendSuccessResult or sendFailResult, and aborts a call in progress through stopInner. The
 * mRunInThread flag decides both where runInBackground runs and whether a result is posted to the
 * main thread or called inline.
 */
package com.aliyun.vodplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.core.PlayerProxy;

import java.lang.ref.WeakReference;

/**
 * 一次请求的基类。get() 在当前线程直接执行 runInBackground，结果也在当前线程回调；
 * setRuninThread(true) 之后改在 PlayerProxy 的线程池里执行，结果回到主线程。
 * 每次请求只回调一次 onSuccess 或 onFail。
 */
public abstract class BaseRequest {

    public interface OnRequestListener<T> {
        void onSuccess(T result, String requestId);

        void onFail(int code, String msg, String requestId);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held weakly so that a pending request does not keep a Context alive; get() on it returns
     * null once the Context has been collected.
     */
    protected WeakReference<Context> mContextWeak;
    /**
     * volatile so that a stop() from another thread is seen by runInBackground running on the
     * executor.
     */
    protected volatile boolean wantStop = false;
    private final OnRequestListener mListener;
    /**
     * Both get() and deliver() read this, so set it before get(); changing it during a request
     * makes the result take the other delivery path from the one the work ran on.
     */
    private boolean mRunInThread = false;

    public BaseRequest(Context context, OnRequestListener listener) {
        mContextWeak = new WeakReference<Context>(context);
        mListener = listener;
    }

    public void setRuninThread(boolean runInThread) {
        mRunInThread = runInThread;
    }

    public void get() {
        if (mRunInThread) {
            PlayerProxy.getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    runInBackground();
                }
            });
        } else {
            runInBackground();
        }
    }

    /**
     * The subclass checks wantStop before its network call and answers -1 then; stopInner
     * aborts a call in progress.
     */
    public void stop() {
        // The flag is set before stopInner, so a subclass that checks it after an aborted call
        // finds it already set.
        wantStop = true;
        stopInner();
    }

    public abstract void runInBackground();

    public abstract void stopInner();

    @SuppressWarnings("unchecked")
    protected void sendSuccessResult(final Object result, final String requestId) {
        // When there is no listener, the result is dropped.
        if (mListener == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.onSuccess(result, requestId);
            }
        });
    }

    protected void sendFailResult(final int code, final String msg, final String requestId) {
        if (mListener == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.onFail(code, msg, requestId);
            }
        });
    }

    private void deliver(Runnable callback) {
        if (mRunInThread) {
            sMainHandler.post(callback);
        } else {
            callback.run();
        }
    }
}
