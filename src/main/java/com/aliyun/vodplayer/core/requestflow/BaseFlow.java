/*
 * Base class for the request steps that turn a play source into media info and a quality chooser.
 * Static create overloads pick the concrete flow by source type. Callers then set a result
 * listener, may switch async mode, call request, and read the results through the abstract
 * getters. Subclasses report through mOutFlowListener, which forwards results to the listener set
 * from outside and turns a success that arrives after stop into a failure.
 */
package com.aliyun.vodplayer.core.requestflow;

import android.content.Context;

import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.authinfo.AuthInfoFlow;
import com.aliyun.vodplayer.core.requestflow.datasource.DataSourceFlow;
import com.aliyun.vodplayer.core.requestflow.localSource.LocalFlow;
import com.aliyun.vodplayer.core.requestflow.timeshift.LiveTimeShiftFlow;
import com.aliyun.vodplayer.core.requestflow.vidsource.VidSourceFlow;
import com.aliyun.vodplayer.core.requestflow.vidsts.VidStsFlow;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

public abstract class BaseFlow {

    private static final String TAG = "BaseFlow";

    // 流程结果回调
    public interface OnFlowResultListener {
        void onSuccess(String vid);

        void onFail(int code, String msg, String vid);
    }

    /**
     * 流程是否异步执行的默认值
     */
    public static final boolean RUN_ASYNC_DEFUALT_VALUE = true;

    // 最底层的flow监听，也就是原始结果的监听
    protected OnFlowResultListener mOutFlowListener = new OnFlowResultListener() {

        @Override
        public void onSuccess(String vid) {
            // Results are dropped while no listener is set. After stop, a success is delivered as
            // onFail with code -1, a null message and an empty vid instead of the real vid.
            if (null != mInnerFlowListener) {
                // 已请求停止时，成功结果按失败回调
                if (wantStop) {
                    mInnerFlowListener.onFail(-1, null, "");
                } else {
                    mInnerFlowListener.onSuccess(vid);
                }
            }
        }

        @Override
        public void onFail(int code, String msg, String vid) {
            // Failures pass through unchanged, even after stop.
            if (null != mInnerFlowListener) {
                mInnerFlowListener.onFail(code, msg, vid);
            }
        }

    };

    // 由外部设置进来的结果监听
    private OnFlowResultListener mInnerFlowListener;

    protected BaseFlow() {}

    public void setOnFlowResultListener(OnFlowResultListener listener) {
        // Replaces any earlier listener; results that arrive before one is set are lost.
        this.mInnerFlowListener = listener;

    }

    /**
     * Set only by stop and never cleared here, so a stopped flow keeps reporting any later success
     * as a failure.
     */
    protected boolean wantStop = false;

    // 工厂创建方法类
    public static BaseFlow create(Context context, AliyunDataSource aliyunDataSource) {
        DataSourceFlow flow = new DataSourceFlow(context, aliyunDataSource);
        return flow;
    }
    
    public static BaseFlow create(Context context, AliyunPlayAuth aliyunAuthInfo) {
        AuthInfoFlow flow = new AuthInfoFlow(context, aliyunAuthInfo);
        return flow;
    }

    public static BaseFlow create(Context context, AliyunLocalSource aliyunLocalSource) {
        LocalFlow flow = new LocalFlow(context, aliyunLocalSource);
        return flow;
    }

    public static BaseFlow create(Context context, AliyunVidSource vidSource) {
        VidSourceFlow flow = new VidSourceFlow(context, vidSource);
        return flow;
    }

    public static BaseFlow create(Context context, AliyunVidSts vidsource) {
        VidStsFlow flow = new VidStsFlow(context, vidsource);
        return flow;
    }

    public static BaseFlow create(Context context, AliyunLiveTimeShift liveTimeShift) {
        // The time-shift flow is built without the context.
        LiveTimeShiftFlow flow = new LiveTimeShiftFlow(liveTimeShift);
        return flow;
    }

    public static boolean hasSetSource(BaseFlow flow) {
        // Safe to call with null, which counts as no source.
        return flow != null && flow.hasSource();
    }

    protected abstract boolean hasSource();

    public void stop() {
        // The flag is raised before stopInner, so a success reported during or after stopping is
        // already turned into a failure.
        wantStop = true;
        stopInner();
    }

    protected abstract void stopInner();

    public abstract void request();

    public abstract AliyunMediaInfo getAliyunMediaInfo();

    public abstract String getCustomId();
    public abstract boolean isForceQuality();

    public abstract String getSourceSetQuality();

    public abstract QualityChooser getQualityChooser();

    // 是否用异步方式来进行该流程
    private boolean runAsync = RUN_ASYNC_DEFUALT_VALUE;

    /**
     * 设置是否异步
     * 
     * @param async: true异步 false非异步
     */
    public void setRunAsync(boolean async) {
        // Only stores the flag, which defaults to true; isRunAsync reads it back.
        runAsync = async;
    }

    /**
     * 是否异步
     */
    public boolean isRunAsync() {
        return runAsync;
    }
}
