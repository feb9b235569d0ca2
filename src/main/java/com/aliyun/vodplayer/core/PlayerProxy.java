/*
 * Drives one AVMPlayer behind the IAliyunVodPlayer interface. Each kind of source becomes a
 * BaseFlow request, and its result, a media info plus a quality chooser, selects the PlayInfo
 * whose URL goes to the player. A normal prepare runs from prepareAsync through prepareAsyncInner,
 * which starts the flow, and then onFlowResultSuccess, which calls prepareAsyncActual.
 * prepareAsyncActual creates or rebinds the player, re-applies cached settings and arms a URL
 * expiry timer. Replay, quality change and live time-shift seek reuse the flow's stored result and
 * go straight to prepareAsyncActual when it is still available. A PlayerStateChecker holds the
 * shared state and gates playback actions, and inner listeners move that state before forwarding
 * player events to the caller's listeners.
 */
package com.aliyun.vodplayer.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.CacheRuleChecker;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.ErrorEvent;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.util.RLog;
import com.aliyun.vodplayer.core.avmplayer.AVMPlayer;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.authinfo.AuthInfoFlow;
import com.aliyun.vodplayer.core.requestflow.localSource.LocalFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.timeshift.LiveTimeShiftFlow;
import com.aliyun.vodplayer.core.requestflow.timeshift.LiveTimeUpdater;
import com.aliyun.vodplayer.core.requestflow.vidsource.VidSourceFlow;
import com.aliyun.vodplayer.core.requestflow.vidsts.VidStsFlow;
import com.aliyun.vodplayer.logreport.GetURLEvent;
import com.aliyun.vodplayer.logreport.ReplayEvent;
import com.aliyun.vodplayer.logreport.SwitchDefinitionEvent;
import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.utils.EncodeUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerProxy implements IAliyunVodPlayer {
    private static final String TAG = "lfj0913" + PlayerProxy.class.getSimpleName();

    /**
     * Message code for the URL expiry timer. prepareAsyncActual removes any pending copy and posts
     * a new one; stop and sendErrorToOut remove it.
     */
    private static final int WHAT_URL_TIME_EXPRIED = 0;

    /**
     * Static, so it is shared by every PlayerProxy instance. setThreadExecutorService replaces it
     * for all of them, and getExecutorService hands it out.
     */
    private static ExecutorService mExecutorService = Executors.newCachedThreadPool();

    /**
     * 播放源Flow，用于处理各种数据源获取真正的播放源的工作，得到播放源后，使用播放源推给底层播放器播放
     */
    private BaseFlow mRequestFlow;
    private Context mContext = null;
    /**
     * Gates every playback action through canDo and stores the current PlayerState. It is null
     * before the first player is created and again after release; getPlayerState reports Idle
     * while it is null.
     */
    private PlayerStateChecker mStateChecker = null;

    /**
     * 播放器对象，同时仅仅有一个播放器工作，注意现在用完要释放
     */
    private AVMPlayer mAvmPlayer = null;

    /**
     * 通知给业务方
     */
    private OnInfoListener mOutInfoListener = null;
    private OnErrorListener mOutErrorListener = null;
    private OnRePlayListener mOutRePlayListener = null;
    private OnAutoPlayListener mOutAutoPlayListener = null;

    private OnPreparedListener mOutPreparedListener = null;
    private OnCompletionListener mOutCompletionListener = null;
    private OnStoppedListener mOutStoppedListener = null;
    private OnPcmDataListener mOutPcmDataListener = null;
    private OnSeekCompleteListener mOutSeekCompleteListener = null;
    private OnBufferingUpdateListener mOutBufferingUpdateListener = null;
    private OnVideoSizeChangedListener mOutVideoSizeChangedListener = null;
    private OnCircleStartListener mOutCircleStartListener = null;
    private OnTimeShiftUpdaterListener mOutTimeShiftUpdaterListener = null;
    private OnSeekLiveCompletionListener mOutSeekLiveCompletionListener = null;
    private OnTimeExpiredErrorListener mOutTimeExpiredErrorListener = null;
    private OnUrlTimeExpiredListener mOutOnUrlTimeExpiredListener = null;
    private OnLoadingListener mOutLoadingListener = null;

    private OnChangeQualityListener mOutChangeQualityListener = null;
    private OnFirstFrameStartListener mOutFirstFrameStartListener = null;

    /**
     * 缩放模式
     */
    private VideoScalingMode mScallingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    /**
     * 自动播放
     */
    private boolean mAutoPlay = false;

    /**
     * 是否允许边播边缓存
     */
    private boolean cachePlaying = false;
    /**
     * 缓存目录
     */
    private String cacheDir = null;
    /**
     * 缓存的视频时长
     */
    private int cacheDuration = 0;
    /**
     * 缓存的视频文件大小
     */
    private long cacheSize = 0;
    /**
     * 服务端请求的requestid
     */
    private String lastRequestId = "";
    /**
     * 产品用户行为埋点、服务端请求体、服务端响应体，共用参数类
     */
    private AlivcEventPublicParam mReportPublicPrara = null;

    /**
     * Copied from the request flow after it succeeds. replay, changeQuality and prepareSeekLive
     * refresh these from mRequestFlow, and a null media info or chooser sends them back through a
     * full request.
     */
    private AliyunMediaInfo mAliyunMediaInfo;
    private QualityChooser mQualityChooser;
    private String mTargetQuality;
    private String mRefererStr;
    /**
     * The quality asked for by changeQuality. getFinalPlayInfo uses it in place of mTargetQuality
     * only while the state is ChangeQuality or Replay and this is non-empty.
     */
    private String changeQualityTarget = null;
    /**
     * The quality before a switch and the switch's start time, both passed to
     * SwitchDefinitionEvent when the new quality reaches onPrepared.
     */
    private String mLastQuality = null;
    private long mLastQualityStartTime;

    /**
     * Kept so that a player created later by initPlayer receives the surface set before it
     * existed.
     */
    private Surface mSurface = null;

    /**
     * 回放加密时间
     */
    private ExpriedTimer mExpriedTimer = null;
    /**
     * Created on the first onPrepared of a LiveTimeShiftFlow, then stopped and restarted on each
     * later prepare. Playback state changes and buffering events pause and resume it.
     */
    private LiveTimeUpdater liveTimeUpdater;
    /**
     * Set by the completion listener so getCurrentPosition reports the full duration; each
     * prepareAsyncActual clears it.
     */
    private boolean isCompletion = false;
    /**
     * Both are -1 until seekToLiveTime sets them. prepareAsyncActual adds the offset to the URL
     * only when both are above zero.
     */
    private long liveSeekToTime = -1;
    private long liveSeekOffset = -1;
    /**
     * State captured when seekToLiveTime starts, so onPrepared can return to Started or to Paused
     * after the reload.
     */
    private PlayerState liveSeekPlayerState = null;

    /**
     * Last non-empty proxy, re-applied to each prepared player.
     */
    private String mProxy = null;

    /**
     * The first prepare keeps the request id made in the constructor; every later prepare path
     * refreshes it and restarts log recording under the new id.
     */
    private boolean isFirstPrepare = true;

    /**
     * Set while a prepare is in flight. All prepare entry points return early while it is true. It
     * is cleared by onPrepared, player errors, flow failures, stop, and each early-exit branch of
     * prepareAsyncInner and prepareAsyncActual.
     */
    private boolean inPrepare = false;

    /**
     * A seek position waiting for the next prepare, with -1 meaning none. seekTo stores it when no
     * player exists, and changeQuality stores the current position. prepareAsyncActual applies it
     * and then resets it.
     */
    private int mTargetSeekMs = -1;
    /**
     * Render settings cached here so prepareAsyncActual can re-apply them to each new or reused
     * player.
     */
    private float mPlaySpeed = 1F;
    private boolean mCirclePlay = false;
    private VideoMirrorMode mirrorMode = VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
    private VideoRotate videoRotate = VideoRotate.ROTATE_0;

    /**
     * Fills the reporting parameters once per proxy. The requestId generated here names the first
     * log recording, and isFirstPrepare lets the first prepare reuse it.
     */
    public PlayerProxy(Context context) {
        mContext = context;
        mReportPublicPrara = new AlivcEventPublicParam(mContext);
        mReportPublicPrara.setModule("saas_player");
        mReportPublicPrara.setVideoType(AlivcEventPublicParam.VideoType.vod);
        mReportPublicPrara.setProduct("player");
        mReportPublicPrara.setSubModule("play");
        mReportPublicPrara.setLogStore("newplayer");
        mReportPublicPrara.setAppVersion("3.4.11");
        // ExpriedTimer is a Handler built here, so the proxy must be constructed on a thread with
        // a Looper, and expiry messages run on that thread.
        mExpriedTimer = new ExpriedTimer(PlayerProxy.this); // 统计回放加密url是否过时

        VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());

        VcPlayerLog.e(TAG, "切换清晰度 $ new player  ");
    }

    /**
     * Runs when the 119-minute expiry timer fires. It reports an expired URL only if the player is
     * not playing from cache and a flow, play info and media info all exist.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_URL_TIME_EXPRIED:
                if (mAvmPlayer != null && mAvmPlayer.isSourceCached()) {
                    return;
                }
                if (mRequestFlow == null) {
                    return;
                }

                PlayInfo playInfo = getFinalPlayInfo();
                if (playInfo == null) {
                    return;
                }
                if (mAliyunMediaInfo == null) {
                    return;
                }

                String vid = mAliyunMediaInfo.getVideoId();
                String quality = getCurrentQuality();
                // Only these three online flows are reported; local and time-shift sources never
                // trigger the URL-expired callback.
                if (mRequestFlow instanceof AuthInfoFlow || mRequestFlow instanceof VidStsFlow
                        || mRequestFlow instanceof VidSourceFlow) {
                    if (mOutOnUrlTimeExpiredListener != null) {
                        mOutOnUrlTimeExpiredListener.onUrlTimeExpired(vid, quality);
                    }
                }
                break;
        }
    }


    /**
     * A null argument is ignored, so the default parameters built in the constructor stay in
     * place.
     */
    @Override
    public void setPublicParam(AlivcEventPublicParam publicParams) {
        if (publicParams != null) {
            mReportPublicPrara = publicParams;
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        mOutFirstFrameStartListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOutSeekCompleteListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    @Override
    public void setOnStoppedListner(OnStoppedListener listener) {
        mOutStoppedListener = listener;
    }

    @Override
    public void setOnPcmDataListener(OnPcmDataListener listener) {
        mOutPcmDataListener = listener;
    }

    @Override
    public void setOnCircleStartListener(OnCircleStartListener listener) {
        mOutCircleStartListener = listener;
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener listener) {
        mOutLoadingListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOutBufferingUpdateListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOutErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOutInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOutVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        mOutChangeQualityListener = listener;
        VcPlayerLog.e(TAG, "切换清晰度 $ setChangeQualityListener = " + mOutChangeQualityListener);
    }

    @Override
    public void setOnRePlayListener(OnRePlayListener listener) {
        mOutRePlayListener = listener;
    }

    @Override
    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        mOutAutoPlayListener = listener;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Only the holder's surface is used, so the storing and forwarding rules of setSurface
        // apply.
        setSurface(sh.getSurface());
    }

    @Override
    public void setSurface(Surface surface) {
        // Stored even without a player so that initPlayer can attach it later.
        mSurface = surface;
        if (mAvmPlayer != null) {
            mAvmPlayer.setSurface(surface);
        }
    }

    @Override
    public void surfaceChanged() {
        if (mAvmPlayer != null) {
            mAvmPlayer.surfaceChanged();
        }
    }

    /**
     * Returns silently while another prepare is pending. Otherwise it resets the state to Idle,
     * tags the checker with the video id, replaces the flow and starts the request. Any earlier
     * flow's late result is then ignored by onFlowResultSuccess.
     */
    @Override
    public void prepareAsync(AliyunPlayAuth aliyunPlayAuth) {
        //当prepare没返回，再次执行repare会卡死
        if (inPrepare) {
            return;
        }
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunPlayAuth.getVideoId());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunPlayAuth);
        prepareAsyncInner();
    }

    /**
     * Same sequence for a local file, using the source path as the checker id. Here the flow is
     * created before the state reset, which makes no difference to the outcome.
     */
    @Override
    public void prepareAsync(AliyunLocalSource aliyunLocalSource) {
        //当prepare没返回，再次执行repare会卡死
        if (inPrepare) {
            return;
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunLocalSource);
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunLocalSource.getSource());
        }
        prepareAsyncInner();
    }

    /**
     * Same sequence for a vid source, keyed by its vid.
     */
    @Override
    public void prepareAsync(AliyunVidSource aliyunVidSource) {
        //当prepare没返回，再次执行repare会卡死
        if (inPrepare) {
            return;
        }
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunVidSource.getVid());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunVidSource);
        prepareAsyncInner();
    }

    /**
     * Same sequence for vid plus STS credentials, keyed by its vid.
     */
    @Override
    public void prepareAsync(AliyunVidSts aliyunVidSts) {
        //当prepare没返回，再次执行repare会卡死
        if (inPrepare) {
            return;
        }
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunVidSts.getVid());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunVidSts);
        prepareAsyncInner();
    }

    /**
     * Same sequence for a live time-shift source, keyed by its URL. Only this flow type enables
     * seekToLiveTime and the live time updater.
     */
    @Override
    public void prepareAsync(AliyunLiveTimeShift aliyunLiveTimeShift) {
        if (inPrepare) { //当prepare没返回，再次执行repare会卡死
            return;
        }
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunLiveTimeShift.getUrl());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunLiveTimeShift);
        prepareAsyncInner();
    }

    @Override
    public long getCurrentLiveTime() {
        // Both time getters read from the live time updater and return 0 until a time-shift source
        // has prepared once.
        if (liveTimeUpdater != null) {
            return liveTimeUpdater.getLiveTime();
        }
        return 0;
    }

    @Override
    public long getCurrentTime() {
        if (liveTimeUpdater != null) {
            return liveTimeUpdater.getPlayTime();
        }
        return 0;
    }

    /**
     * Reloads the stream at an earlier live time by asking for a URL offset in seconds behind
     * live. For example, live time 1000 and target 940 give an offset of 60. A target of 1100,
     * later than live, gives a negative offset, which is clamped to 0 with the target moved to
     * live time. With an offset of 0, prepareAsyncActual adds no offset parameter.
     */
    @Override
    public void seekToLiveTime(long livetime) {
        if (mRequestFlow instanceof LiveTimeShiftFlow) {
            // Returns while a previous live seek is still preparing, because SeekLive has only one
            // saved state and target.
            if (getPlayerState() == PlayerState.SeekLive) {// 如果seekLive已经在进行中，禁止再次调用，状态不好处理
                return;
            }
            liveSeekPlayerState = getPlayerState();
            liveSeekToTime = livetime;
            liveSeekOffset = getCurrentLiveTime() - liveSeekToTime;
            if (liveSeekOffset < 0) {
                liveSeekOffset = 0;
                liveSeekToTime = getCurrentLiveTime();
            }
            prepareSeekLive();
        }
    }

    /**
     * Reuses the flow's stored result to restart the player at liveSeekToTime. It falls back to a
     * full request when the player was released or the flow has no usable result.
     */
    private void prepareSeekLive() {
        if (mAvmPlayer == null) {
            // 当前播放器实例被释放
            prepareAsyncInner();
            return;
        }
        if (getPlayerState() == PlayerState.SeekLive) {
            return;
        }
        // Stops first and then sets SeekLive, so the stop's own state change does not overwrite
        // SeekLive. onPrepared branches on SeekLive.
        mAvmPlayer.stop();
        mStateChecker.setPlayerState(PlayerState.SeekLive);
        // A flow that throws while its results are read is treated the same as one with no result:
        // the fields are cleared and a full request follows.
        try {
            mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
            mQualityChooser = mRequestFlow.getQualityChooser();
            mTargetQuality = mRequestFlow.getSourceSetQuality();
        } catch (Exception e) {
            mAliyunMediaInfo = null;
            mQualityChooser = null;
            mTargetQuality = null;
        }
        if (mAliyunMediaInfo == null || mQualityChooser == null) {
            prepareAsyncInner();
        } else {
            // The same request-id refresh as prepareAsyncInner, repeated here because this branch
            // skips prepareAsyncInner.
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                mReportPublicPrara.refreshRequestId();
                VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
            }

            prepareAsyncActual();
        }
    }

    @Override
    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener listener) {
        mOutTimeShiftUpdaterListener = listener;
    }

    @Override
    public void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener listener) {
        mOutSeekLiveCompletionListener = listener;
    }

    @Override
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        mOutTimeExpiredErrorListener = listener;
    }

    @Override
    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener) {
        this.mOutOnUrlTimeExpiredListener = listener;
    }

    @Override
    public void setTraceId(String traceId) {
        if (mReportPublicPrara != null) {
            mReportPublicPrara.setTraceId(traceId);
        }
    }

    @Override
    public double getRotation() {
        if (mAvmPlayer != null) {
            return mAvmPlayer.getRotation();
        }
        return 0;
    }

    /**
     * Empty proxies are ignored. The value is applied now if a player exists and kept for
     * prepareAsyncActual to re-apply to later players.
     */
    @Override
    public void setHttpProxy(String proxy) {
        if (TextUtils.isEmpty(proxy)) {
            return;
        }
        if (null != mAvmPlayer) {
            mAvmPlayer.setHttpProxy(proxy);
        }
        mProxy = proxy;
    }

    /**
     * Starts an asynchronous source request for the current mRequestFlow; its result arrives
     * through InnerOnFlowResultListener. It is guarded by inPrepare so that only one request runs
     * at a time.
     */
    private void prepareAsyncInner() {
        if (inPrepare) {
            return;
        }
        // Every prepare after the first gets a fresh request id, so each playback attempt is
        // logged and reported under its own id.
        if (isFirstPrepare) {
            isFirstPrepare = false;
        } else {
            mReportPublicPrara.refreshRequestId();
            VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
        }
        VcPlayerLog.d("lfj0115", "prepareAsyncInner inPrepare = true");
        inPrepare = true;
        // Without a set source it reports ALIVC_ERROR_NO_INPUTFILE through sendErrorToOut and as
        // an ErrorEvent, and clears inPrepare first so a later prepare can run.
        if (!BaseFlow.hasSetSource(mRequestFlow)) {
            VcPlayerLog.w(TAG, "！！！！！BaseFlow.hasSetSource");
            VcPlayerLog.d("lfj0115", "prepareAsyncInner BaseFlow.hasSetSource inPrepare = false");
            inPrepare = false;
            AliyunErrorCode err = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            sendErrorToOut(err.getCode(), 2, err.getDescription(mContext));

            //埋点
            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.error_code = err.getCode();
            errorEventArgs.error_msg = err.getDescription(mContext);
            errorEventArgs.videoTimeStampMs = 0;
            errorEventArgs.servier_requestID = lastRequestId;
            ErrorEvent.sendEvent(errorEventArgs, mReportPublicPrara);
            return;
        }

        // Platform label for the URL-request start event: "mts" for vid sources and "saas"
        // otherwise. The flag passed as isSts is true only for time-shift flows.
        String platform = "saas";
        boolean isSts = mRequestFlow instanceof LiveTimeShiftFlow;
        if (mRequestFlow instanceof VidSourceFlow) {
            platform = "mts";
        } else if (mRequestFlow instanceof LocalFlow && mRequestFlow instanceof LiveTimeShiftFlow) {
            platform = "";
        }
        GetURLEvent.sendStartEvent(mReportPublicPrara,
                platform, isSts);

        // The listener carries the flow it was made for, so that a result from a flow replaced in
        // the meantime can be told apart.
        mRequestFlow.setOnFlowResultListener(new InnerOnFlowResultListener(this, mRequestFlow));
        mRequestFlow.request();
    }

    /**
     * Success path of the flow. It records the server request id and business id for reporting,
     * sends the URL-request end event, copies the flow's result into fields and continues to
     * prepareAsyncActual.
     */
    private void onFlowResultSuccess(BaseFlow requestFlowT, String requestId) {
        // A result from a flow that is no longer current is dropped. For example, if prepareAsync
        // replaced the flow while the old request was running, the old success is ignored.
        if (requestFlowT != mRequestFlow) {
            return;
        }
        if (!TextUtils.isEmpty(requestId)) {
            lastRequestId = requestId;
        }
        if (mRequestFlow != null) {
            String businessId = mRequestFlow.getCustomId();
            if (!TextUtils.isEmpty(businessId)) {
                mReportPublicPrara.setBusinessId(businessId);
            }
        }
        VcPlayerLog.d(TAG, "onFlowResultSuccess()");
        GetURLEvent.sendEndEvent(mReportPublicPrara, true);

        if (mRequestFlow == null) {
            return;
        }

        mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
        mQualityChooser = mRequestFlow.getQualityChooser();
        mTargetQuality = mRequestFlow.getSourceSetQuality();
        prepareAsyncActual();
    }

    /**
     * Failure path of the flow. It always clears inPrepare and sends the end event. Only positive
     * error codes change the state to Error and reach the caller.
     */
    private void onFlowResultFail(int errorCode, String errorMsg, String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            lastRequestId = requestId;
        }
        GetURLEvent.sendEndEvent(mReportPublicPrara, false);

        VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + errorCode + ", msg = " + errorMsg);
        VcPlayerLog.d("lfj0115", "onFlowResultFail inPrepare = false");
        inPrepare = false;
        if (errorCode > 0) {
            if (mStateChecker != null) {
                mStateChecker.setPlayerState(PlayerState.Error);
            }
            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.error_code = errorCode;
            errorEventArgs.error_msg = errorMsg;
            errorEventArgs.servier_requestID = lastRequestId;
            ErrorEvent.sendEvent(errorEventArgs, mReportPublicPrara);
            // An auth-expired code goes only to the time-expired listener when one is set;
            // otherwise it is reported as an ordinary error.
            if (AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode() == errorCode && null != mOutTimeExpiredErrorListener) {
                mOutTimeExpiredErrorListener.onTimeExpiredError();
            } else {
                sendErrorToOut(errorCode, 2, errorMsg);
            }
        }
    }

    /**
     * Hands the chosen PlayInfo to the player and starts its prepare; the result arrives in
     * InnerPreparedListener or InnerErrorListener. A player is created on first use, and an
     * existing one only gets fresh inner listeners.
     */
    private void prepareAsyncActual() {
        VcPlayerLog.d(TAG, "prepareAsyncActual（）。。。。");
        isCompletion = false;
        if (mAvmPlayer == null) {
            initPlayer();
        } else {
            setPlayerListener();
        }

        // Without a state checker, or when the state forbids Prepare, it clears inPrepare and
        // returns without reporting an error.
        if (mStateChecker == null) {
            VcPlayerLog.d("lfj0115", "mStateChecker == null inPrepare = false");
            inPrepare = false;
            return;
        }

        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.Prepare)) {
            VcPlayerLog.d("lfj0115", "!canDo inPrepare = false");
            inPrepare = false;
            return;
        }

        VcPlayerLog.d(TAG, "prepareAsync（）。。。。");
        PlayInfo p;
        p = getFinalPlayInfo();
        VcPlayerLog.d("lfj0915" + TAG, "playInfo = " + p);
        AliyunErrorCode err = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
        // No PlayInfo, because no chooser or no quality match was found, is reported as a missing
        // input file and recorded as an ErrorEvent.
        if (p == null) {
            inPrepare = false;
            sendErrorToOut(err.getCode(), 2, err.getDescription(mContext));

            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.error_code = err.getCode();
            errorEventArgs.error_msg = err.getDescription(mContext);
            errorEventArgs.servier_requestID = lastRequestId;
            ErrorEvent.sendEvent(errorEventArgs, mReportPublicPrara);
            return;
        }
        String url = p.getURL();
        if (mRequestFlow instanceof LiveTimeShiftFlow && liveSeekToTime > 0 && liveSeekOffset > 0) {
            Uri uri = Uri.parse(url);
            String params = uri.getQuery();
            if (url.endsWith("?") || url.endsWith("&")) {
                p.setUrl(url + "lhs_offset_unix_s_0=" + liveSeekOffset + "&lhs_start=1");
            } else {
                if (TextUtils.isEmpty(params)) {
                    p.setUrl(url + "?lhs_offset_unix_s_0=" + liveSeekOffset + "&lhs_start=1");
                } else {
                    p.setUrl(url + "&lhs_offset_unix_s_0=" + liveSeekOffset + "&lhs_start=1");
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        // Tags the player with the current quality's definition name for reporting. This
        // dereferences mQualityChooser, which is non-null on every path that reaches here with a
        // PlayInfo.
        map.put("definition", mQualityChooser.convertDefinition(mQualityChooser.getCurrentQuality()).name());
        mAvmPlayer.setTag(map);

        String uurl = p.getURL();
        VcPlayerLog.w(TAG, "prepareAsync  url  = " + uurl);
        // An empty URL inside an otherwise valid PlayInfo fails the same way as a missing
        // PlayInfo.
        if (TextUtils.isEmpty(uurl)) {
            VcPlayerLog.d("lfj0115", "isEmpty(url) inPrepare = false");
            inPrepare = false;
            sendErrorToOut(err.getCode(), 2, err.getDescription(mContext));

            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.error_code = err.getCode();
            errorEventArgs.error_msg = err.getDescription(mContext);
            errorEventArgs.videoTimeStampMs = 0;
            errorEventArgs.servier_requestID = lastRequestId;
            ErrorEvent.sendEvent(errorEventArgs, mReportPublicPrara);
            return;
        }


        // Online flows send an encoded CDN header built from the stream's metadata, and other
        // flows clear it. Clearing it keeps a header from an earlier source off a local or
        // time-shift source played by the same player.
        if (mRequestFlow instanceof AuthInfoFlow || mRequestFlow instanceof VidSourceFlow
                || mRequestFlow instanceof VidStsFlow) {
            String cdn = getCdnHeader(p);
            mAvmPlayer.setCdnHead(cdn);
        } else {
            mAvmPlayer.setCdnHead(null);
        }

        // Passes the chooser's client random, when a chooser exists, together with the PlayInfo.
        if (mQualityChooser != null) {
            mAvmPlayer.setDataSource(p, mQualityChooser.getClientRand());
        } else {
            mAvmPlayer.setDataSource(p, null);
        }
        // Settings made while no player existed live only in fields. They are pushed to the player
        // after the data source is set and before prepareAsync.
        setCacheMatchRule(cachePlaying, cacheDir, cacheDuration, cacheSize);
        setCirclePlay(mCirclePlay);
        setRenderMirrorMode(mirrorMode);
        setRenderRotate(videoRotate);
        setVideoScalingMode(mScallingMode);
        setReferer(mRefererStr);
        setPlaySpeed(mPlaySpeed);
        // Goes through seekTo: with a player present, the position is either applied or stored in
        // the player with setCmdSeek when the state forbids seeking. The pending position is then
        // cleared so that it is used only once.
        seekTo(mTargetSeekMs);
        setHttpProxy(mProxy);
        mTargetSeekMs = -1;
        mAvmPlayer.prepareAsync();
        // Rearms the expiry check at 60 * 1000 * 119 = 7,140,000 ms, which is 119 minutes after
        // each prepare. Any earlier pending message is removed first.
        if (mExpriedTimer != null) {
            mExpriedTimer.removeMessages(WHAT_URL_TIME_EXPRIED);
            mExpriedTimer.sendEmptyMessageDelayed(WHAT_URL_TIME_EXPRIED, 60 * 1000 * 119);
        }
    }

    /**
     * Builds a JSON object from the stream's metadata and returns it Base64 encoded, with CR and
     * LF removed so the result fits on a single header line. A JSONException is logged, and
     * whatever keys were already added are still encoded.
     */
    private String getCdnHeader(PlayInfo p) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "v");
            json.put("mid", mAliyunMediaInfo.getVideoId());
            json.put("jid", p.getJobId());
            json.put("bit", p.getBitrate());
            json.put("fps", p.getFps());
            json.put("size", p.getSize());
            json.put("ht", p.getHeight());
            json.put("wd", p.getWidth());
            json.put("def", p.getDefinition());
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }
        String str = json.toString();
        VcPlayerLog.d(TAG, "header json = " + str);
        str = EncodeUtils.getBase64(str).replaceAll("\n", "").replaceAll("\r", "");
        VcPlayerLog.d(TAG, "header base64 = " + str);
        return str;
    }

    /**
     * Common error exit. It cancels the expiry timer, stops the player and flow, notifies the
     * caller, and forces the buffered log to be saved.
     */
    private void sendErrorToOut(int arg1, int arg2, String des) {
        if (mExpriedTimer != null) {
            mExpriedTimer.removeMessages(WHAT_URL_TIME_EXPRIED);
        }
        VcPlayerLog.d(TAG, "sendErrorToOut arg1  = " + arg1 + " ,arg2 = " + arg2 + " , des = " + des);
        // An arg1 of -1 only cancels the timer; there is no stop, no callback and no log flush.
        if (arg1 == -1) {
            return;
        }
        stop();
        if (mOutErrorListener != null) {
            mOutErrorListener.onError(arg1, arg2, des);
        }
        // 播放出错强制保存埋点
        VcPlayerLog.close(mContext, false);
    }

    /**
     * Asks the chooser for the PlayInfo of the wanted quality. During ChangeQuality or Replay with
     * a non-empty changeQualityTarget that target is used; otherwise it is the quality set on the
     * source. The flow's force flag is passed through.
     */
    private PlayInfo getFinalPlayInfo() {

        boolean isForce = false;
        if (mRequestFlow != null) {
            isForce = mRequestFlow.isForceQuality();
        }
        PlayInfo p = null;
        VcPlayerLog.d("lfj1018", "mQualityChooser = " + mQualityChooser + " , mTargetQuality = " + mTargetQuality);

        // The state checker is read only when a chooser exists, so this method needs a non-null
        // mStateChecker whenever mQualityChooser is set.
        if (mQualityChooser != null
                && (mStateChecker.getPlayerState() == PlayerState.ChangeQuality
                || mStateChecker.getPlayerState() == PlayerState.Replay)
                && !TextUtils.isEmpty(changeQualityTarget)) {
            p = mQualityChooser.getMatchPlayInfo(changeQualityTarget, isForce);
        } else if (mQualityChooser != null) {
            p = mQualityChooser.getMatchPlayInfo(mTargetQuality, isForce);
        }
        VcPlayerLog.d("lfj0915" + TAG, "playInfo = " + p);
        if (p == null) {
            VcPlayerLog.d("lfj0115", "playInfo == null inPrepare = false");
            return null;
        }

        PlayInfo playInfo = PlayInfo.copyFrom(p);
        return playInfo;
    }

    /**
     * Creates the player and wires listeners, reporting parameters and the stored surface.
     */
    private void initPlayer() {
        Log.e("0403", "initPlayer()");

        mAvmPlayer = new AVMPlayer(mContext);

        setPlayerListener();

        mAvmPlayer.setPublicParameter(mReportPublicPrara);
        mAvmPlayer.setSurface(mSurface);

        // During a quality change the existing checker is kept, so its ChangeQuality state
        // survives into onPrepared. Otherwise a new checker is bound to the new player and starts
        // at Idle.
        if (mStateChecker == null
                || mStateChecker.getPlayerState() != PlayerState.ChangeQuality) {
            mStateChecker = new PlayerStateChecker(mAvmPlayer);
            mStateChecker.setPlayerState(PlayerState.Idle);
        }
    }

    /**
     * Each inner listener updates proxy state and then forwards to the matching caller listener.
     * Installing a fresh set on each prepare ties the callbacks to the current proxy state.
     */
    private void setPlayerListener() {
        mAvmPlayer.setOnInfoListener(new InnerInfoListener());
        mAvmPlayer.setOnErrorListener(new InnerErrorListener());
        mAvmPlayer.setOnPreparedListener(new InnerPreparedListener());
        mAvmPlayer.setOnCompletionListener(new InnerCompletionListener());
        mAvmPlayer.setOnStoppedListener(new InnerStoppedListener());
        mAvmPlayer.setOnPcmDataListener(new InnerPcmDataListener());
        mAvmPlayer.setOnSeekCompleteListener(new InnerSeekCompleteListener());
        mAvmPlayer.setOnBufferingUpdateListener(new InnerBufferingUpdateListener());
        mAvmPlayer.setOnVideoSizeChangedListener(new InnerVideoSizeChangedListener());
        mAvmPlayer.setOnCircleStartListener(new InnerCircleStartListener());
    }

    /**
     * Like start, but calls the player's resume. It also resumes the live time updater and marks
     * the state Started.
     */
    @Override
    public void resume() {
        if (mAvmPlayer == null || mStateChecker == null) {
            return;
        }
        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.Start)) {
            return;
        }
        mAvmPlayer.resume();
        if (liveTimeUpdater != null) {
            liveTimeUpdater.resumeUpdater();
        }
        mStateChecker.setPlayerState(PlayerState.Started);
    }

    /**
     * Does nothing without a player or when the checker forbids Start. The live updater resumes
     * together with playback.
     */
    @Override
    public void start() {
        VcPlayerLog.d("lfj0115", "start(url) , player = " + this);
        if (mAvmPlayer == null || mStateChecker == null) {
            return;
        }
        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.Start)) {
            return;
        }
        mAvmPlayer.start();
        if (liveTimeUpdater != null) {
            liveTimeUpdater.resumeUpdater();
        }
        mStateChecker.setPlayerState(PlayerState.Started);
    }

    /**
     * Pauses the player and the live time updater together, so the reported live time stops
     * advancing while paused.
     */
    @Override
    public void pause() {
        if (mAvmPlayer == null || mStateChecker == null) {
            return;
        }
        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.Pause)) {
            return;
        }
        mAvmPlayer.pause();
        if (liveTimeUpdater != null) {
            liveTimeUpdater.pauseUpdater();
        }
        mStateChecker.setPlayerState(PlayerState.Paused);
    }

    /**
     * Without a player, the position is saved in mTargetSeekMs and applied by the next
     * prepareAsyncActual. When the state forbids seeking, it is handed to the player with
     * setCmdSeek instead of seekTo.
     */
    @Override
    public void seekTo(int msec) {
        if (mAvmPlayer == null || mStateChecker == null) {
            mTargetSeekMs = msec;
            return;
        }
        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.Seek)) {
            mAvmPlayer.setCmdSeek(msec);
            return;
        }
        mAvmPlayer.seekTo(msec);
    }

    /**
     * Always stops the request flow and clears inPrepare, even without a player, so that a new
     * prepare can start.
     */
    @Override
    public void stop() {
        VcPlayerLog.d("lfj0115", "stop(url) inPrepare = " + inPrepare + " , player = " + this);
        if (mRequestFlow != null) {
            mRequestFlow.stop();
        }
        inPrepare = false;
        if (mAvmPlayer == null || mStateChecker == null) {
            return;
        }

        // The state is set to Stopped before the canDo check, so the check is made from Stopped
        // and the player, updater and timer are stopped only if Stopped allows a Stop.
        mStateChecker.setPlayerState(PlayerState.Stopped);
        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.Stop)) {
            return;
        }
        if (liveTimeUpdater != null) {
            liveTimeUpdater.stopUpdater();
        }
        if (mExpriedTimer != null) {
            mExpriedTimer.removeMessages(WHAT_URL_TIME_EXPRIED);
        }

        mAvmPlayer.stop();
    }

    /**
     * Returns the state to Idle without touching the flow or the cached settings.
     */
    @Override
    public void reset() {
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Idle);
        }
        if (mAvmPlayer != null) {
            mAvmPlayer.reset();
        }
    }

    /**
     * After innerRelease the player, checker and flow are dropped. getPlayerState then reports
     * Idle, and a later prepare builds a new player through initPlayer.
     */
    @Override
    public void release() {
        innerRelease();
        mStateChecker = null;
        mAvmPlayer = null;
        mRequestFlow = null;
    }

    /**
     * Stops and releases the player only when both objects exist and the state allows Release.
     */
    private void innerRelease() {
        if (mAvmPlayer == null || mStateChecker == null) {
            return;
        }

        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.Release)) {
            return;
        }
        mAvmPlayer.stop();
        mAvmPlayer.release();
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Released);
        }
    }

    @Override
    public void setVolume(int percent) {
        if (mAvmPlayer == null) {
            return;
        }
        mAvmPlayer.setVolume(percent);
    }

    @Override
    public int getVolume() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getVolume();
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
        // Null is ignored. The mode is kept for later players and sent to the current one by its
        // ordinal.
        if (mode == null) {
            return;
        }
        mScallingMode = mode;
        if (mAvmPlayer != null) {
            mAvmPlayer.setVideoScalingMode(mode.ordinal());
        }
    }

    @Override
    public void setAutoPlay(boolean auto) {
        mAutoPlay = auto;
    }

    /**
     * Restarts the current source. It reuses the flow's stored result when possible and otherwise
     * runs a full request. onPrepared recognises the Replay state, starts playback and reports the
     * replay result.
     */
    @Override
    public void replay() {
        if (mAvmPlayer == null) {
            // 当前播放器实例被释放
            prepareAsyncInner();
            return;
        }

        // Calls made while a replay is still preparing are ignored.
        if (getPlayerState() == PlayerState.Replay) {
            return;
        }
        // Stops before entering Replay so that the stop does not overwrite the Replay state that
        // onPrepared and getFinalPlayInfo check.
        mAvmPlayer.stop();
        mStateChecker.setPlayerState(PlayerState.Replay);
        try {
            mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
            mQualityChooser = mRequestFlow.getQualityChooser();
            mTargetQuality = mRequestFlow.getSourceSetQuality();
        } catch (Exception e) {
            mAliyunMediaInfo = null;
            mQualityChooser = null;
            mTargetQuality = null;
        }

        VcPlayerLog.d("lfj1110", "replay ");
        if (mAliyunMediaInfo == null || mQualityChooser == null) {
            VcPlayerLog.d("lfj1110", "replay mAliyunMediaInfo = null || mQualityChooser = null ");
            prepareAsyncInner();
        } else {
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                mReportPublicPrara.refreshRequestId();
                VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
            }

            prepareAsyncActual();
        }
    }

    @Override
    public void setNetworkTimeout(int timeout) {
        if (mAvmPlayer == null) {
            return;
        }
        mAvmPlayer.setNetworkTimeout(timeout);
    }

    @Override
    public void setMuteMode(boolean muteState) {
        if (mAvmPlayer != null) {
            mAvmPlayer.setMuteMode(muteState);
        }
    }

    @Override
    public double getPropertyDouble(int id, double defaultValue) {
        // With no player, the three property getters return 0, 0 or an empty string.
        if (mAvmPlayer != null) {
            return mAvmPlayer.getPropertyDouble(id, defaultValue);
        }
        return 0.0D;
    }

    @Override
    public long getPropertyLong(int id, long defaultValue) {
        if (mAvmPlayer != null) {
            return mAvmPlayer.getPropertyLong(id, defaultValue);
        }
        return 0L;
    }

    @Override
    public String getPropertyString(int id, String defaultValue) {
        if (mAvmPlayer != null) {
            return mAvmPlayer.getPropertyString(id, defaultValue);
        }
        return "";
    }

    /**
     * Formats a millisecond count for debug output. For example, 1500 becomes "1.50 sec" and 999
     * becomes "999 msec".
     */
    private static String formatedDurationMilli(long duration) {
        if (duration >= 1000) {
            return String.format(Locale.US, "%.2f sec", (float) duration / 1000);
        } else {
            return String.format(Locale.US, "%d msec", duration);
        }
    }

    /**
     * Formats a byte count with decimal units. For example, 150000 gives "0.15 MB", 500 gives "0.5
     * KB" and 50 gives "50 B".
     */
    private static String formatedSize(long bytes) {
        if (bytes >= 100000) {
            return String.format(Locale.US, "%.2f MB", (float) bytes / 1000 / 1000);
        } else if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", (float) bytes / 1000);
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }

    /**
     * Adds one debug property to retval under its PropertyName key. The id range decides whether
     * it is read as a double, long or string. Ids 10001–10003 get their suffix appended, and
     * 18000–18003 are plain doubles.
     */
    private Map<String, String> getPropertyInfo(int id, Map<String, String> retval) {
        if ((id <= 10003) && (id >= 10001)) {
            double value = getPropertyDouble(id, 0.0f);
            retval.put(PropertyName.getName(id), Double.toString(value).concat(PropertyName.getSuffixName(id)));
        }
        if ((id <= 18003) && (id >= 18000)) {
            double value = getPropertyDouble(id, 0.0f);
            retval.put(PropertyName.getName(id), Double.toString(value));
        }
        if ((id <= 20024) && (id >= 20001)) {
            long value = getPropertyLong(id, 0L);
            String valueStr;
            // Cache byte counts are formatted as sizes and cache durations as milliseconds. For
            // the durations the "sec" suffix from PropertyName is not used.
            if ((id == 20007) || (id == 20008)) {
                valueStr = formatedSize(value);
            } else if ((id == 20005) || (id == 20006)) {
                valueStr = formatedDurationMilli(value);
            } else if (id == 20003) {
                if (value == 1) {
                    valueStr = "AVCodec";
                } else if (value == 2) {
                    valueStr = "MediaCodec";
                } else {
                    valueStr = Long.toString(value).concat(PropertyName.getSuffixName(id));
                }
            } else {
                valueStr = Long.toString(value).concat(PropertyName.getSuffixName(id));
            }
            retval.put(PropertyName.getName(id), valueStr);
        }
        if (20102 == id) {
            String value = getPropertyString(id, "");
            retval.put(PropertyName.getName(id), value);
        }

        return retval;
    }

    /**
     * Walks the fixed id ranges plus 20102 and collects whatever getPropertyInfo adds for each id
     * into a single map.
     */
    @Override
    public Map<String, String> getAllDebugInfo() {
        Map<String, String> retval = new HashMap<String, String>();
        for (int id = 10001; id <= 10003; id++) {
            retval = getPropertyInfo(id, retval);
        }
        for (int id = 18000; id <= 18004; id++) {
            retval = getPropertyInfo(id, retval);
        }
        for (int id = 20001; id <= 20024; id++) {
            retval = getPropertyInfo(id, retval);
        }
        retval = getPropertyInfo(20102, retval);
        return retval;
    }

    /**
     * value is a 0–100 percentage. In an Activity it sets only that window's brightness, for
     * example 80 becomes 0.8, and values of 0 or below are ignored. Otherwise it changes the
     * system brightness, which needs the WRITE_SETTINGS permission; a failure is logged.
     */
    @Override
    public void setScreenBrightness(int value) {
        if (mContext instanceof Activity) {
            VcPlayerLog.d("Player", "setScreenBrightness mContext instanceof Activity brightness = " + value);
            if (value > 0) {
                WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
                float floatValue = (float) (value) / 100;
                layoutParams.screenBrightness = floatValue;
                ((Activity) mContext).getWindow().setAttributes(layoutParams);
            }

        } else {
            try {
                boolean suc = (Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
                // Switches to manual mode and then scales to the system's 0–255 range. For
                // example, 50 * 2.55 = 127.5 is truncated to 127.
                int c = (int) ((value) * 2.55f);
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, c);
                VcPlayerLog.d("Player", "setScreenBrightness suc " + suc);
            } catch (Exception e) {
                VcPlayerLog.e("Player", "cannot set brightness cause of no write_setting permission e = "+e.getMessage());
            }
        }


    }

    /**
     * Returns a 0–100 percentage. The window value is clamped to 0.1–1.0, so a window with no
     * override, which reports a negative value, returns 10. System brightness is rescaled from
     * 0–255; for example, 127 gives 49. It returns -1 if the setting is missing.
     */
    @Override
    public int getScreenBrightness() {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
            float screenBrightness = layoutParams.screenBrightness;
            if (screenBrightness > 1.0f) {
                screenBrightness = 1.0f;
            } else if (screenBrightness < 0.1) {
                screenBrightness = 0.1f;
            }
            VcPlayerLog.d(TAG, "getActivityBrightness layoutParams.screenBrightness = " + screenBrightness);
            return (int) (screenBrightness * 100);
        } else {
            try {
                int nowLightness = Settings.System.getInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                int p = (int) (100 * (float) nowLightness / 255);
                return p;
            } catch (Settings.SettingNotFoundException e) {
                VcPlayerLog.e(TAG, "getScreenBrightness failed: " + e.getMessage());
                return -1;
            }

        }
    }

    @Override
    public int getBufferingPosition() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getBufferPosition();
    }

    @Override
    public void setMaxBufferDuration(int maxBufferMs) {
        if (mAvmPlayer == null) {
            return;
        }
        mAvmPlayer.setMaxBufferDuration(maxBufferMs);
    }

    @Override
    public int getVideoWidth() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getVideoHeight();
    }

    @Override
    public long getDuration() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getDuration();
    }

    /**
     * After completion it reports the full duration instead of the player's position.
     */
    @Override
    public long getCurrentPosition() {
        if (mAvmPlayer == null) {
            return 0;
        }
        VcPlayerLog.d(TAG, "getCurrentPosition isCompletion = " + isCompletion);
        if (isCompletion) {
            return getDuration();
        } else {
            return mAvmPlayer.getCurrentPosition();
        }
    }

    /**
     * Counts Paused as playing as well as Started.
     */
    @Override
    public boolean isPlaying() {
        PlayerState playerState = getPlayerState();
        return (playerState == PlayerState.Started) || (playerState == PlayerState.Paused);
    }

    @Override
    public PlayerState getPlayerState() {
        if (mStateChecker == null) {
            return PlayerState.Idle;
        }
        return mStateChecker.getPlayerState();
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {
        return mAliyunMediaInfo;
    }

    @Override
    public String getCurrentQuality() {
        if (mQualityChooser != null) {
            return mQualityChooser.getCurrentQuality();
        }
        return null;
    }

    /**
     * Switches quality by re-preparing the same source at a new quality and resuming at the
     * current position. An empty target or the current quality is reported as an immediate
     * success. A missing player fails with code 1, and a missing checker or disallowed state fails
     * with code 2.
     */
    @Override
    public void changeQuality(String targetClearity) {
        VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。");
        if (TextUtils.isEmpty(targetClearity) || (targetClearity.equals(getCurrentQuality()))) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            if (null != mOutChangeQualityListener) {
                mTargetSeekMs = -1;
                mOutChangeQualityListener.onChangeQualitySuccess(targetClearity);
            }
            return;
        } else if (mAvmPlayer == null) {
            // 当前播放器实例被释放
            if (null != mOutChangeQualityListener) {
                mOutChangeQualityListener.onChangeQualityFail(1, mContext.
                        getString(OnChangeQualityListener.MSG_NO_PALYER));
            }
            return;
        } else if (mStateChecker == null) {
            if (null != mOutChangeQualityListener) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.
                        getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        // A second request while one switch is pending is dropped without any callback.
        if (mStateChecker.getPlayerState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            return;
        }
        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.ChangeQuality)) {

            if (null != mOutChangeQualityListener) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.
                        getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }


        SwitchDefinitionEvent.sendStartEvent(mReportPublicPrara);
        mLastQualityStartTime = System.currentTimeMillis();
        mLastQuality = getCurrentQuality();
        // Resumes where playback is now unless a seek is already pending. prepareAsyncActual
        // applies this position and clears it.
        if (mTargetSeekMs < 0) {
            mTargetSeekMs = (int) getCurrentPosition();
        }
        changeQualityTarget = targetClearity;
        // The ChangeQuality state makes getFinalPlayInfo pick changeQualityTarget, makes
        // initPlayer keep the checker, and sends onPrepared down the switch branch.
        mStateChecker.setPlayerState(PlayerState.ChangeQuality);
        // 请求成功，播放中进入prepare时，先stop恢复状态
        if (mAvmPlayer != null) {
            mAvmPlayer.stop();
        }
        // Reuses the flow's existing result so that the switch needs no new request. A missing or
        // failing result falls back to prepareAsyncInner.
        try {
            mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
            mQualityChooser = mRequestFlow.getQualityChooser();
            mTargetQuality = mRequestFlow.getSourceSetQuality();
        } catch (Exception e) {
            mAliyunMediaInfo = null;
            mQualityChooser = null;
            mTargetQuality = null;
        }
        if (mAliyunMediaInfo == null || mQualityChooser == null) {
            prepareAsyncInner();
        } else {
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                mReportPublicPrara.refreshRequestId();
                VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
            }

            prepareAsyncActual();
        }
    }

    /**
     * Variant that changes quality with new play-auth credentials. A null auth falls back to the
     * one-argument form.
     */
    @Override
    public void changeQuality(String targetClearity, AliyunPlayAuth aliyunPlayAuth) {
        if (aliyunPlayAuth == null) {
            changeQuality(targetClearity);
            return;
        }
        VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。auth。。");
        // The flow is replaced before any check, so even a rejected switch leaves the new
        // credentials as mRequestFlow.
        mRequestFlow = BaseFlow.create(mContext, aliyunPlayAuth);
        // Unlike the one-argument form, an empty or identical quality is reported as a failure
        // with code 3 rather than as a success.
        if (TextUtils.isEmpty(targetClearity) || (targetClearity.equals(getCurrentQuality()))) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            if (null != mOutChangeQualityListener) {
                mOutChangeQualityListener.onChangeQualityFail(3, mContext.
                        getString(OnChangeQualityListener.MSG_SAME_QUALITY));
            }
            return;
        } else if (mAvmPlayer == null) {
            // 当前播放器实例被释放
            if (null != mOutChangeQualityListener) {
                mOutChangeQualityListener.onChangeQualityFail(1, mContext.
                        getString(OnChangeQualityListener.MSG_NO_PALYER));
            }
            return;
        } else if (mStateChecker == null) {
            if (null != mOutChangeQualityListener) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.
                        getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        if (mStateChecker.getPlayerState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            return;
        }
        if (!mStateChecker.canDo(PlayerStateChecker.PlayerAction.ChangeQuality)) {

            if (null != mOutChangeQualityListener) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.
                        getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        if (mTargetSeekMs < 0) {
            mTargetSeekMs = (int) getCurrentPosition();
        }
        changeQualityTarget = targetClearity;
        mStateChecker.setPlayerState(PlayerState.ChangeQuality);
        // 请求成功，播放中进入prepare时，先stop恢复状态
        if (mAvmPlayer != null) {
            mAvmPlayer.stop();
        }
        // Always runs a full request, so the new credentials fetch fresh play info. No switch
        // start event or start time is recorded on this path.
        prepareAsyncInner();

    }

    /**
     * 开关native日志
     */
    @Override
    public void enableNativeLog() {
        Log.i(TAG, "enableNativeLog()");
        // Turns native, player and report logging on together; disableNativeLog turns all three
        // off.
        TBMPlayer.enableNativeLog();
        VcPlayerLog.enableLog();
        RLog.setOpen(true);
    }

    @Override
    public void disableNativeLog() {
        Log.i(TAG, "disableNativeLog()");
        TBMPlayer.disableNativeLog();
        VcPlayerLog.disableLog();
        RLog.setOpen(false);
    }

    @Override
    public void setThreadExecutorService(ExecutorService service) {
        mExecutorService = service;
    }

    /**
     * Applied at once when a player exists in Prepared, Idle, Stopped or Released. Otherwise the
     * values are stored, and prepareAsyncActual applies the stored values at the next prepare.
     */
    @Override
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
        if (mAvmPlayer != null && mStateChecker != null &&
                (mStateChecker.getPlayerState().equals(PlayerState.Prepared)
                        || mStateChecker.getPlayerState().equals(PlayerState.Idle)
                        || mStateChecker.getPlayerState().equals(PlayerState.Stopped)
                        || mStateChecker.getPlayerState().equals(PlayerState.Released))) {
            setCacheMatchRule(enable, saveDir, maxDuration, maxSizeMB);
        } else {
            cachePlaying = enable;
            cacheDir = saveDir;
            cacheDuration = maxDuration;
            cacheSize = maxSizeMB;
        }
    }

    @Override
    public void setPlaySpeed(float mSpeed) {
        mPlaySpeed = mSpeed;
        if (mAvmPlayer != null) {
            mAvmPlayer.setPlaySpeed(mPlaySpeed);
        }
    }

    @Override
    public void setUiPlayer(boolean isUiPlayer) {
        if (isUiPlayer) {
            mReportPublicPrara.setUi(AlivcEventPublicParam.Ui.saas_player);
        } else {
            mReportPublicPrara.setUi(null);
        }
    }

    @Override
    public Bitmap snapShot() {
        return mAvmPlayer != null ? mAvmPlayer.snapShot() : null;
    }

    @Override
    public void setCirclePlay(boolean isCircle) {
        mCirclePlay = isCircle;
        if (mAvmPlayer != null) {
            mAvmPlayer.setCirclePlay(isCircle);
        }
    }

    @Override
    public void setRenderMirrorMode(VideoMirrorMode mode) {
        if (mode == null) {
            return;
        }
        mirrorMode = mode;
        if (mAvmPlayer != null) {
            mAvmPlayer.setRenderMirrorMode(mode);
        }
    }

    @Override
    public void setRenderRotate(VideoRotate rotateDegress) {
        if (rotateDegress == null) {
            return;
        }
        videoRotate = rotateDegress;
        if (mAvmPlayer != null) {
            mAvmPlayer.setRenderRotate(rotateDegress);
        }
    }

    @Override
    public void setReferer(String referer) {
        mRefererStr = referer;
        if (mAvmPlayer != null) {
            mAvmPlayer.setReferer(referer);
        }
    }

    /**
     * Decides whether play-while-caching is enabled for the player, and tags the player as a local
     * or online flow. It needs mAvmPlayer, and on these paths mQualityChooser and
     * mAliyunMediaInfo, to be set.
     */
    private void setCacheMatchRule(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
        if (mRequestFlow != null && mRequestFlow instanceof LocalFlow) {
            Map<String, Object> tmptag = new HashMap<>();
            tmptag.put("isLocalFlow", true);
            mAvmPlayer.setTag(tmptag);
            if (enable) {
                // A local source is cached only if the chooser has a match for the "OD" quality;
                // otherwise caching is forced off.
                if (mQualityChooser.getMatchPlayInfo("OD", false) != null) {
                    //本地源满足OD
                    mAvmPlayer.setPlayingCache(enable, saveDir, maxDuration, maxSizeMB);
                } else {//本地源不满足OD
                    mAvmPlayer.setPlayingCache(false, saveDir, maxDuration, maxSizeMB);
                }
            } else {
                mAvmPlayer.setPlayingCache(false, saveDir, maxDuration, maxSizeMB);
            }
        } else { // vid源云端源
            Map<String, Object> tmptag = new HashMap<>();
            tmptag.put("isLocalFlow", false);
            mAvmPlayer.setTag(tmptag);
            boolean caCache = enable;
            if (caCache) {
                // For online sources, CacheRuleChecker compares the video's duration and its size
                // at the current quality against the directory and the duration and size limits,
                // and may veto caching.
                CacheRuleChecker checker = new CacheRuleChecker(saveDir, maxDuration, maxSizeMB);
                caCache = checker.canCache(mAliyunMediaInfo.getDuration(), mAliyunMediaInfo.getSize(mQualityChooser.getCurrentQuality()));

            }
            VcPlayerLog.d("lfj0913" + TAG, "caCache = " + caCache);
            mAvmPlayer.setPlayingCache(caCache, saveDir, maxDuration, maxSizeMB);
        }

    }

    /**
     * Translates player info codes into proxy actions: 3 fires the first-frame callback, 101 and
     * 102 pause and resume the live updater around buffering, and 105 forwards loading progress.
     * Every code, handled or not, is then passed to the caller's info listener.
     */
    private class InnerInfoListener implements OnInfoListener {
        @Override
        public void onInfo(int arg0, int arg1) {
            VcPlayerLog.d(TAG, "InnerInfoListener $ onInfo == arg0 = " + arg0 + ", arg1 = " + arg1);
            if (3 == arg0) {
                if (mStateChecker != null && mStateChecker
                        .getPlayerState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(TAG, "切换清晰度 $ 首帧播放");
                }
                if (mOutFirstFrameStartListener != null) {
                    mOutFirstFrameStartListener.onFirstFrameStart();
                }

            } else if (101 == arg0) {
                VcPlayerLog.d(TAG, "开始缓冲");
                if (null != liveTimeUpdater) {
                    liveTimeUpdater.pauseUpdater();
                }
                if (mOutLoadingListener != null) {
                    mOutLoadingListener.onLoadStart();
                }
            } else if (102 == arg0) {
                VcPlayerLog.d(TAG, "缓冲结束 liveTimeUpdater = " + liveTimeUpdater);
                if (null != liveTimeUpdater) {
                    liveTimeUpdater.resumeUpdater();
                }
                if (mOutLoadingListener != null) {
                    mOutLoadingListener.onLoadEnd();
                }
            } else if (105 == arg0) {
                VcPlayerLog.d(TAG, "缓冲进度  " + arg1 + "%");
                if (mOutLoadingListener != null) {
                    mOutLoadingListener.onLoadProgress(arg1);
                }
            } else if (4 == arg0) {
                // seek后播放状态回复error状态
                if (mStateChecker.getPlayerState() == PlayerState.Error) {
                    mStateChecker.setPlayerState(PlayerState.Started);
                }
            }
            if (mOutInfoListener != null) {
                mOutInfoListener.onInfo(arg0, arg1);
            }
        }
    }

    /**
     * Static and holding a weak reference, so a running request does not keep the proxy alive;
     * results that arrive after collection are dropped. It remembers its flow so
     * onFlowResultSuccess can ignore results from replaced flows.
     */
    private static class InnerOnFlowResultListener implements BaseFlow.OnFlowResultListener {
        private WeakReference<PlayerProxy> playerProxyWeakReference;
        private BaseFlow requestFlowTarget;

        InnerOnFlowResultListener(PlayerProxy playerProxy, BaseFlow requestFlowTarget) {
            playerProxyWeakReference = new WeakReference<>(playerProxy);
            this.requestFlowTarget = requestFlowTarget;
        }

        @Override
        public void onSuccess(String requestId) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (null != playerProxy) {
                playerProxy.onFlowResultSuccess(requestFlowTarget, requestId);
            }
        }

        @Override
        public void onFail(int errCode, String errorMsg, String requestId) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (null != playerProxy) {
                playerProxy.onFlowResultFail(errCode, errorMsg, requestId);
            }
        }
    }

    /**
     * A player error moves the state to Error and clears inPrepare so that a new prepare is
     * allowed. sendErrorToOut then stops playback and notifies the caller.
     */
    private class InnerErrorListener implements OnErrorListener {
        @Override
        public void onError(int arg0, int arg1, String msg) {
            mStateChecker.setPlayerState(PlayerState.Error);
            VcPlayerLog.d("lfj0115", "InnerErrorListener $ onError inPrepare = false");
            inPrepare = false;
            VcPlayerLog.w(TAG, "InnerErrorListener $ onError == arg0 = " + arg0 + ", arg1 = " + arg1);
            sendErrorToOut(arg0, arg1, msg);
            if (getPlayerState() == PlayerState.Replay) {
                ReplayEvent.sendEndEvent(mReportPublicPrara, false);
            }
        }
    }

    /**
     * Completes a prepare according to the state that started it: quality change, replay, live
     * seek or a normal prepare. Each branch first moves the state to Prepared.
     */
    private class InnerPreparedListener implements OnPreparedListener {
        public void onPrepared() {
            VcPlayerLog.d(TAG, "InnerPreparedListener $ onPrepared");
            VcPlayerLog.d("lfj0115", "onPrepared player = " + PlayerProxy.this);
            inPrepare = false;
            // A checker nulled by release means this callback came too late, and it is ignored.
            if (mStateChecker == null) {
                VcPlayerLog.w(TAG, "InnerPreparedListener $ onPrepared released, return");
                return;
            }

            // Tags the player with the bitrate of the quality now playing, for reporting.
            double bitrate = mQualityChooser.getBitrate(getCurrentQuality(), false);
            Map<String, Object> tmptag = new HashMap<>();
            tmptag.put("bitRate", bitrate);
            mAvmPlayer.setTag(tmptag);

            // Quality switch: playback starts at once, the pending seek is cleared, the caller
            // gets the new quality, and the switch event reports the time since changeQuality
            // started.
            if (mStateChecker.getPlayerState() == PlayerState.ChangeQuality) {
                VcPlayerLog.d(TAG, "切换清晰度 $ onPrepared");
                long startTime = System.currentTimeMillis();
                mStateChecker.setPlayerState(PlayerState.Prepared);
                PlayerProxy.this.start();
                VcPlayerLog.e(TAG, "切换清晰度 $ onPrepared mOutChangeQualityListener = " + mOutChangeQualityListener);
                if (null != mOutChangeQualityListener) {
                    mTargetSeekMs = -1;
                    mOutChangeQualityListener.onChangeQualitySuccess(getCurrentQuality());
                }

                SwitchDefinitionEvent.sendEndEvent(mReportPublicPrara,
                        mLastQuality,
                        getCurrentQuality(),
                        startTime - mLastQualityStartTime);
            } else if (mStateChecker.getPlayerState().equals(PlayerState.Replay)) {
                // Replay: playback starts again, and the success callback and replay end event are
                // sent.
                VcPlayerLog.d(TAG, "重播 $ onPrepared");
                mStateChecker.setPlayerState(PlayerState.Prepared);
                PlayerProxy.this.start();
                if (mOutRePlayListener != null) {
                    mOutRePlayListener.onReplaySuccess();
                }
                ReplayEvent.sendEndEvent(mReportPublicPrara, true);
            } else if (mStateChecker.getPlayerState().equals(PlayerState.SeekLive)) {
                // Live seek: the time updater is created on first use or restarted, counting from
                // the seek target. The state goes back to Started or Paused as captured in
                // seekToLiveTime. The target is reset to -1 after the completion callback receives
                // it.
                mStateChecker.setPlayerState(PlayerState.Prepared);
                if (mRequestFlow instanceof LiveTimeShiftFlow) {
                    if (liveTimeUpdater != null) {
                        liveTimeUpdater.stopUpdater();
                    } else {
                        liveTimeUpdater = new LiveTimeUpdater(mContext, ((LiveTimeShiftFlow) mRequestFlow).getSource());
                        liveTimeUpdater.setUpdaterListener(new InnerTimeShiftUpdaterListener(PlayerProxy.this));
                    }
                    liveTimeUpdater.setStartPlayTime(liveSeekToTime);
                    liveTimeUpdater.startUpdater();
                }
                if (liveSeekPlayerState == PlayerState.Started) {
                    PlayerProxy.this.start();
                    mStateChecker.setPlayerState(PlayerState.Started);
                } else {
                    mStateChecker.setPlayerState(PlayerState.Paused);
                    liveTimeUpdater.pauseUpdater();
                }
                if (mOutSeekLiveCompletionListener != null) {
                    mOutSeekLiveCompletionListener.onSeekLiveCompletion(liveSeekToTime);
                }
                liveSeekToTime = -1;
            } else {
                // Normal prepare: the live updater starts with -1 as its start time and the
                // caller's prepared listener fires. Playback starts only when auto play is on.
                mStateChecker.setPlayerState(PlayerState.Prepared);
                if (mRequestFlow instanceof LiveTimeShiftFlow) {
                    if (liveTimeUpdater != null) {
                        liveTimeUpdater.stopUpdater();
                    } else {
                        liveTimeUpdater = new LiveTimeUpdater(mContext, ((LiveTimeShiftFlow) mRequestFlow).getSource());
                        liveTimeUpdater.setUpdaterListener(new InnerTimeShiftUpdaterListener(PlayerProxy.this));
                    }
                    liveTimeUpdater.setStartPlayTime(-1);
                    liveTimeUpdater.startUpdater();
                }
                if (mOutPreparedListener != null) {
                    mOutPreparedListener.onPrepared();
                }
                if (mAutoPlay) {
                    PlayerProxy.this.start();
                    if (mOutAutoPlayListener != null) {
                        mOutAutoPlayListener.onAutoPlayStarted();
                    }
                }
            }
        }
    }

    /**
     * Marks completion so getCurrentPosition reports the duration until the next
     * prepareAsyncActual clears the flag.
     */
    private class InnerCompletionListener implements OnCompletionListener {
        public void onCompletion() {
            VcPlayerLog.d(TAG, " InnerCompletionListener $ onCompletion");
            mStateChecker.setPlayerState(PlayerState.Completed);
            isCompletion = true;
            if (mOutCompletionListener != null) {
                mOutCompletionListener.onCompletion();
            }
        }
    }

    private class InnerStoppedListener implements OnStoppedListener {
        public void onStopped() {
            if (mOutStoppedListener != null) {
                mOutStoppedListener.onStopped();
            }
        }
    }

    private class InnerPcmDataListener implements OnPcmDataListener {
        public void onPcmData(byte[] pcmData, int size) {
            if (mOutPcmDataListener != null) {
                mOutPcmDataListener.onPcmData(pcmData, size);
            }
        }
    }

    private class InnerReplayListener implements OnRePlayListener {
        public void onReplaySuccess() {
            if (mOutRePlayListener != null) {
                mOutRePlayListener.onReplaySuccess();
            }
        }
    }

    private class InnerBufferingUpdateListener implements OnBufferingUpdateListener {
        public void onBufferingUpdate(int percent) {
            VcPlayerLog.d(TAG, "InnerBufferingUpdateListener $ onBufferingUpdate == percent = " + percent);
            if (mOutBufferingUpdateListener != null) {
                mOutBufferingUpdateListener.onBufferingUpdate(percent);
            }
        }
    }

    private class InnerVideoSizeChangedListener implements OnVideoSizeChangedListener {
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged  width = " + width + " , height = " + height);
            if (mOutVideoSizeChangedListener != null) {
                mOutVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }
    }

    private class InnerSeekCompleteListener implements OnSeekCompleteListener {
        public void onSeekComplete() {
            VcPlayerLog.d(TAG, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (mOutSeekCompleteListener != null) {
                mOutSeekCompleteListener.onSeekComplete();
            }
        }
    }

    private class InnerCircleStartListener implements OnCircleStartListener {
        public void onCircleStart() {

            VcPlayerLog.d(TAG, "InnerCircleStartListener $ onCircleStart  ");
            if (mOutCircleStartListener != null) {
                mOutCircleStartListener.onCircleStart();
            }

        }
    }

    /**
     * Static with a weak reference, so the live time updater does not keep the proxy alive;
     * updates arriving after collection are dropped.
     */
    private static class InnerTimeShiftUpdaterListener implements IAliyunVodPlayer.OnTimeShiftUpdaterListener {
        private WeakReference<PlayerProxy> playerProxyWeakReference;

        public InnerTimeShiftUpdaterListener(PlayerProxy playerProxy) {
            playerProxyWeakReference = new WeakReference<>(playerProxy);
        }

        @Override
        public void onUpdater(long currentTime, long playStartime, long livestartime) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (playerProxy != null) {
                playerProxy.onUpdater(currentTime, playStartime, livestartime);
            }
        }
    }

    /**
     * Forwards live time-shift ticks to the caller's listener.
     */
    private void onUpdater(long currentTime, long playStartime, long livestartime) {
        if (mOutTimeShiftUpdaterListener != null) {
            mOutTimeShiftUpdaterListener.onUpdater(currentTime, playStartime, livestartime);
        }
    }

    /**
     * Maps debug property ids to the short keys and optional suffixes used by getAllDebugInfo.
     */
    enum PropertyName {
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),
        INT64_SELECT_VIDEO_STREAM("select-v", 20001),
        INT64_SELECT_AUDIO_STREAM("select_a", 20002),
        INT64_VIDEO_DECODER("v-dec", 20003),
        INT64_AUDIO_DECODER("a-dec", 20004),
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),
        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003),
        STRING_CDN_VIA("cnd-via", 20102);

        private String mName;
        private int mIndex;
        private String mSuffix;

        PropertyName(String name, int index) {
            this.mName = name;
            this.mIndex = index;
            this.mSuffix = new String("");
        }

        PropertyName(String name, String suffix, int index) {
            this.mName = name;
            this.mIndex = index;
            this.mSuffix = suffix;
        }

        /**
         * Linear search by id; an id with no entry returns null.
         */
        public static String getName(int index) {
            for (PropertyName para : PropertyName.values()) {
                if (para.getIndex() == index) {
                    return para.mName;
                }
            }
            return null;
        }

        /**
         * Linear search by id; an id with no entry, or an entry without a suffix, returns an empty
         * string.
         */
        public static String getSuffixName(int index) {
            for (PropertyName para : PropertyName.values()) {
                if (para.getIndex() == index) {
                    return para.mSuffix;
                }
            }
            return new String("");
        }

        public String getName() {
            return mName;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * A Handler that holds the proxy weakly, so pending expiry messages do not keep a discarded
     * proxy alive; messages that arrive after collection are dropped.
     */
    private static class ExpriedTimer extends Handler {
        private WeakReference<PlayerProxy> playerProxyWeakReference;

        public ExpriedTimer(PlayerProxy playerProxy) {
            playerProxyWeakReference = new WeakReference<>(playerProxy);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (playerProxy != null) {
                playerProxy.handleMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Returns the executor shared by every instance, the one last given to
     * setThreadExecutorService or the default cached pool.
     */
    public static ExecutorService getExecutorService() {
        return mExecutorService;
    }
}
