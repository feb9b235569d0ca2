/*
 * Wraps a native-backed TBMPlayer behind the MediaPlayer interface. Public calls become commands
 * that run on two background HandlerThreads: prepare, stop, reset and destroy go to
 * "media_control_2", while play and pause go to "media_control_1". Native status and data
 * callbacks are posted to a main-thread handler, which maps their type and argument codes onto the
 * error, info, completion, seek and data listeners and sends log-report events. The player object,
 * the mStatus code and mErrorCode are shared by the caller's thread, both workers, the main thread
 * and the report pool. A scheduled heartbeat runs while playback is active and sends periodic
 * report, delay and download events.
 */
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.alivc.player.logreport.BufferEvent;
import com.alivc.player.logreport.BufferResumeEvent;
import com.alivc.player.logreport.BufferingToLocalEvent;
import com.alivc.player.logreport.CirclePlayEvent;
import com.alivc.player.logreport.DelayEvent;
import com.alivc.player.logreport.DownloadEvent;
import com.alivc.player.logreport.EOSEvent;
import com.alivc.player.logreport.ErrorEvent;
import com.alivc.player.logreport.MirrorEvent;
import com.alivc.player.logreport.PauseEvent;
import com.alivc.player.logreport.PauseResumeEvent;
import com.alivc.player.logreport.PlayEvent;
import com.alivc.player.logreport.ReportEvent;
import com.alivc.player.logreport.RotateEvent;
import com.alivc.player.logreport.SeekCompleteEvent;
import com.alivc.player.logreport.SeekEvent;
import com.alivc.player.logreport.SeiEvent;
import com.alivc.player.logreport.SnapShotEvent;
import com.alivc.player.logreport.StartPlayEvent;
import com.alivc.player.logreport.StopEvent;
import com.alivc.player.logreport.WaitEvent;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.util.RLog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 阿里云视频播放器
 * 使用Java接口实现底层播放
 *
 */
public class AliVcMediaPlayer implements MediaPlayer {

    private final static String TAG = "AlivcPlayerJ";


    /**
     * Maps native property codes to short labels and optional unit suffixes, used only by
     * getAllDebugInfo and getPropertyInfo. Codes 10001–10003 are read as doubles and get a suffix.
     * Codes 18000–18003 are read as doubles without a suffix. Codes 20001–20010 are read as longs.
     */
    enum PropertyName {
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        //FSP: Frame Per Second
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
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003);

        private String mName;
        private int mIndex;
        private String mSuffix;

        /**
         * With the two-argument form the suffix is empty, so appending getSuffixName to a value
         * adds nothing.
         */
        private PropertyName(String name, int index) {
            mName = name;
            mIndex = index;
            mSuffix = new String("");
        }

        private PropertyName(String name, String suffix, int index) {
            mName = name;
            mIndex = index;
            mSuffix = suffix;
        }

        /**
         * Scans values() linearly and returns the label of the first entry whose code matches. A
         * code with no entry, such as 20011 or 18004, yields null.
         */
        public static String getName(int pIndex) {
            for (PropertyName lp : PropertyName.values()) {
                if (lp.getIndex() == pIndex) {
                    return lp.mName;
                }
            }

            return null;
        }

        /**
         * Unlike getName, an unknown code yields an empty string, so callers can always append the
         * result. Only the two cache-duration entries carry a non-empty suffix, "sec".
         */
        public static String getSuffixName(int pIndex) {
            for (PropertyName lp : PropertyName.values()) {
                if (lp.getIndex() == pIndex) {
                    return lp.mSuffix;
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
     * Heartbeat period in milliseconds. fixRateRunnable counts its runs, so every sixth run falls
     * 30 seconds apart.
     */
    public final static int INFO_INTERVAL = 5000;

    /**
     * Message codes understood by handlMediaMesssage. Both worker handlers dispatch through the
     * same switch, so which queue a command is posted to decides only its ordering relative to
     * other commands.
     */
    private static final int CMD_PREPARE = 1;
    private static final int CMD_PLAY = 2;
    private static final int CMD_STOP = 3;
    private static final int CMD_PAUSE = 4;
    private static final int CMD_DESTROY = 5;
    private static final int CMD_RESET = 10;


    /**
     * Milliseconds passed to the native pause call as its buffering allowance.
     */
    private static final int PAUSE_BUFFERING_TIME = 30 * 1000;

    /**
     * Static, so the last context given by any instance or by init() is shared by all players. It
     * is used for error descriptions, log recording and building the internal public parameters.
     */
    private static Context sContext = null;
    private String mUrl = null;
    private String mKey = null;
    /**
     * Loop count handed to native prepare. The default of 10 is replaced by every prepareActual
     * call.
     */
    private int mCircleCount = 10;
    private Surface mSurface = null;
    private TBMPlayer mPlayer = null;
    private AliyunErrorCode mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;
    // 0: preparing, 1: prepared, 2: started, 3: stopped, 4: paused
    private int mStatus = 3;
    private MediaPlayerPreparedListener mPreparedListener = null;
    private MediaPlayerCompletedListener mCompleteListener = null;
    private MediaPlayerInfoListener mInfoListener = null;
    private MediaPlayerErrorListener mErrorListener = null;
    private MediaPlayerVideoSizeChangeListener mVideoSizeChangeListener = null;
    private MediaPlayerSeekCompleteListener mSeekCompleteListener = null;
    private MediaPlayerStoppedListener mStopListener = null;
    private MediaPlayerCircleStartListener mCircleListener = null;
    private MediaPlayerFrameInfoListener mFrameInfoListener = null;
    private MediaPlayerPcmDataListener mPcmDataListener = null;
    private MediaPlayerSEIDataListener mSEIDataListener = null;

    /**
     * Volume and brightness helper. It is nulled by CMD_DESTROY, after which the volume and
     * brightness methods do nothing or return defaults.
     */
    private VideoAdjust mVA = null;

    private HandlerThread mMediaThread = null;
    /**
     * Handler on media_control_1 for CMD_PLAY and CMD_PAUSE. Once CMD_DESTROY nulls it, play and
     * pause return early.
     */
    private Handler mHandler = null;
    /**
     * Main-thread handler that receives every native callback. Nulling it on destroy makes later
     * native callbacks get dropped in getMPlayer's IPlayingHandler.
     */
    private Handler mUIStatusHandler;

    //////增加停止的特殊线程
    private HandlerThread mStopReleaseThread = null;
    /**
     * Handler on media_control_2 for prepare, stop, reset and destroy. Because one queue carries
     * all four, a stop posted before a prepare always runs first. A null value marks a destroyed
     * player, and prepare, stop, reset and destroy check for it.
     */
    private Handler mStopReleaseHandler = null;

    /**
     * Decoder selector passed to native prepare. It is set by setDefaultDecoder or by the decoder
     * argument of prepare.
     */
    private int mDefaultDecoder = 1;
    /**
     * Last seek target. It is stored even while stopped and read as toTimeStampMs by the seek
     * report. It is zeroed by stopInner, by the prepared callback and at end of stream.
     */
    private int mSeekPosition = 0;
    /**
     * Start position from the latest prepare call. When positive, prepareInner uses it in
     * preference to mSeekPosition. It is cleared once the prepared callback arrives.
     */
    private int mPreparePositon = 0;
    /**
     * Set when native reports end of playback and cleared at the start of prepareInner. While set,
     * getCurrentPosition returns the duration, and pause and stop reports are suppressed.
     */
    private boolean isEOS = false;

    /**
     * Combined into request headers by getHeader. mCdnHeaderStr is replaced by every prepareActual
     * call.
     */
    private String mCdnHeaderStr;
    private String mReferStr;
    private String mHostStr;

    /**
     * Heartbeat scheduler. A new single-thread executor is created on each start and shut down on
     * each stop.
     */
    private ScheduledExecutorService executor;
    /**
     * Cached pool that runs onInfoReport, so report events are built off the main thread. It is
     * shut down by CMD_DESTROY.
     */
    private ExecutorService infoReportExcutor;
    /**
     * -1 means no baseline yet. The first heartbeat run only records byte, time and duration
     * counters, and later runs send the deltas.
     */
    private long mDownloadBytes = -1;
    private long mDownLoadDuration;
    private long mLastReportTime;
    private long mReportIndex = 0;

    /**
     * Cache settings stored by setPlayingCache. They are read only inside prepareInner, so a
     * change applies from the next prepare.
     */
    private boolean cachetEnable = false;
    private String cachetDir = "";
    private int cachetMaxDuration = 0;
    private long cachetMaxSize = 0;
    private boolean mCirclePlay = false;

    private AlivcEventPublicParam publicPraram = null;
    /**
     * True when the caller supplied public parameters, either through the constructor or
     * setPublicParameter. In that case the request id is not refreshed per prepare, errors do not
     * flush the log immediately, and the local-flow cache rule in prepareInner applies.
     */
    private boolean mIsPublicParamIncome = false;
    private boolean reportHeartStarted = false;

    /**
     * Runs on the heartbeat executor every INFO_INTERVAL ms, first at delay 0. mReportIndex is 1
     * on the first run, so the report and delay events go out on runs 6, 12 and so on. The
     * download event needs two runs with a live player because the first only sets the baseline.
     */
    private Runnable fixRateRunnable = new Runnable() {
        @Override
        public void run() {
            mReportIndex++;
            if (mPlayer != null) {
                // every sixth tick (30 s) send the report and delay events
                if (mReportIndex % 6 == 0) {
                    ReportEvent.ReportEventArgs reportEventArgs = new ReportEvent.ReportEventArgs();
                    reportEventArgs.interval = 30;
                    reportEventArgs.videoTimeStampMs = getVideoTime();
                    ReportEvent.sendEvent(reportEventArgs, publicPraram);

                    DelayEvent.DelayEventArgs delayEventArgs = new DelayEvent.DelayEventArgs();
                    // Both latency properties are divided by 1000 before they are stored in the Ms
                    // fields.
                    delayEventArgs.videoDurationFromDownloadToRenderMs = getPropertyLong(20011,0) / 1000;
                    delayEventArgs.audioDurationFromDownloadToRenderMs = getPropertyLong(20017,0) / 1000;
                    DelayEvent.sendEvent(delayEventArgs, publicPraram);
                }

                long currentBytes = getPropertyLong(20021,0);
                long currentTime = getPropertyLong(20023, 0);
                long downloadVideoDuration = getPropertyLong(20022, 0);

                // A negative mDownloadBytes is the no-baseline sentinel. This run records the
                // current counters and sends nothing.
                if(mDownloadBytes < 0) {
                    mDownloadBytes = currentBytes;
                    mLastReportTime = currentTime;
                    mDownLoadDuration = downloadVideoDuration;
                } else {

                    // Each field is the change since the previous run, and the baseline then moves
                    // forward. For example, byte counters of 1,000,000 and then 1,600,000 give
                    // downloadBytes 600,000, and time counters 5,000,000 apart give downloadTime
                    // 5000.
                    DownloadEvent.DownloadEventArgs args = new DownloadEvent.DownloadEventArgs();
                    args.downloadBytes = (currentBytes - mDownloadBytes);
                    mDownloadBytes = currentBytes;

                    args.download_video_duration = (downloadVideoDuration - mDownLoadDuration);
                    mDownLoadDuration = downloadVideoDuration;

                    args.downloadTime = ((currentTime - mLastReportTime)/1000);
                    mLastReportTime = currentTime;

                    DownloadEvent.sendEvent(args, publicPraram);
                }
            }
        }
    };

    /**
     * Caller-supplied values merged by setTag and never cleared. prepareInner casts "isLocalFlow"
     * to Boolean, and onInfoReport casts "bitRate" to Double and "definition" to String, so values
     * of other types make those casts throw.
     */
    private Map<String,Object> mTag = new HashMap<String, Object>();

    /**
     * The first prepare keeps the request id created with the internal parameters in getMPlayer.
     * Each later prepare refreshes it and restarts log recording, but only while internal
     * parameters are in use.
     */
    private boolean isFirstPrepare = true;
    /**
     * Set by prepareAndPlay and cleared by prepareToPlay. The prepared callback consumes it once:
     * when true it starts playback instead of calling the prepared listener.
     */
    private boolean autoPlay = false;

    /**
     * Every internal error path reports through this listener. It forwards to the user's listener,
     * then, when the parameters are internal, closes the log recording so it is sent right away.
     */
    private MediaPlayerErrorListener mInnerErrorListener = new MediaPlayerErrorListener() {
        @Override
        public void onError(int errorCode, String msgs) {
            if (mErrorListener != null) {
                mErrorListener.onError(errorCode, msgs);
            }

            if (mIsPublicParamIncome == false) {
                VcPlayerLog.close(sContext,false);//出错立即上报
            }
        }
    };
    /**
     * -1 means no loading in progress. Info type 7 stores its customData here, the buffer events
     * mark caused_by_seek when it differs from -1, and info type 8 resets it.
     */
    private long mSeekStartTime = -1;

    /**
     * Every constructor ends in initPlayer, so the native player and both worker threads exist as
     * soon as construction returns.
     */
    public AliVcMediaPlayer(Context context){
        initPlayer(context, null);
    }

    public AliVcMediaPlayer(Context context, Surface inSurface) {
        initPlayer(context, inSurface);
    }

    /**
     * A null param leaves publicPraram null, so getMPlayer builds internal parameters and
     * mIsPublicParamIncome stays false.
     */
    public AliVcMediaPlayer(Context context, AlivcEventPublicParam param) {
        if (param != null) {
            publicPraram = param;
            mIsPublicParamIncome = true;
        }
        initPlayer(context, null);
    }

    /**
     * Synchronized because it is called from the media thread (CMD_PLAY), the main thread
     * (auto-play on prepared) and the report pool (info type 1). While a heartbeat runs, the call
     * is a no-op. Otherwise a fresh single-thread scheduled executor runs fixRateRunnable
     * immediately and then every INFO_INTERVAL ms, and a scheduling exception is only logged.
     */
    private synchronized void startReportHeart() {
        if(reportHeartStarted){
            return;
        }

        stopReportHeart();

        reportHeartStarted = true;
        executor = Executors.newSingleThreadScheduledExecutor();
        try {
            executor.scheduleAtFixedRate(fixRateRunnable, 0, INFO_INTERVAL, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            VcPlayerLog.e(TAG, e.getMessage());
        }
    }

    /**
     * shutdown lets a run in progress finish but schedules no more. The flag is cleared even when
     * no executor exists, so the next start always creates one.
     */
    private synchronized void stopReportHeart() {
        if (reportHeartStarted && executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        reportHeartStarted = false;
    }

    /**
     * Constructor with surface view
     *
     * @param context
     * @param sv      SurfaceView //
     */
    public AliVcMediaPlayer(Context context, SurfaceView sv) {
        // Takes the holder's Surface as it is at construction time. Later surface changes must go
        // through setVideoSurface.
        this(context, sv.getHolder().getSurface());
    }

    /**
     * sContext must be set before setSurface, because getMPlayer builds the internal public
     * parameters and starts log recording with it. The native player is created here, before
     * either worker thread exists. Both worker threads use MediaThreadHandler, so either can run
     * any command.
     */
    @SuppressWarnings("all")
    private void initPlayer(Context context, Surface inSurface) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }

        setSurface(inSurface);

        mVA = new VideoAdjust(context);
        mUIStatusHandler  = new UIStatusHandler(this);

        // prepare msg thread
        mMediaThread = new HandlerThread("media_thread");
        mMediaThread.setName("media_control_1");
        mMediaThread.start();
        mHandler = new MediaThreadHandler(mMediaThread.getLooper(), this);

        /////停止
        mStopReleaseThread = new HandlerThread("media_thread");
        mStopReleaseThread.setName("media_control_2");
        mStopReleaseThread.start();
        mStopReleaseHandler = new MediaThreadHandler(mStopReleaseThread.getLooper(), this);
        VcPlayerLog.d(TAG,"create mStopReleaseHandler = " + mStopReleaseHandler);

        infoReportExcutor = Executors.newCachedThreadPool();
    }

    /**
     * Runs on the main looper and holds the player weakly, so queued native callbacks do not keep
     * a dropped player alive. Messages that arrive after collection are ignored.
     */
    private static class UIStatusHandler extends Handler {
        private WeakReference<AliVcMediaPlayer> weakPlayer;

        public UIStatusHandler(AliVcMediaPlayer vcPlayer) {
            super(Looper.getMainLooper());
            weakPlayer = new WeakReference<AliVcMediaPlayer>(vcPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            AliVcMediaPlayer vcPlayer = weakPlayer.get();
            if(vcPlayer != null){
                vcPlayer.handlUiStatusMesssage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Same weak-reference pattern as UIStatusHandler, but bound to a worker looper. Both
     * media_control threads use it.
     */
    private static class MediaThreadHandler extends Handler {
        private WeakReference<AliVcMediaPlayer> weakPlayer;

        public MediaThreadHandler(Looper looper,AliVcMediaPlayer vcPlayer) {
            super(looper);
            weakPlayer = new WeakReference<AliVcMediaPlayer>(vcPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            VcPlayerLog.w(TAG + "0508", "handler handleMsg msg.what = " + msg.what + " , player = " + weakPlayer.get()
                    + " ,  handler = " + this);
            AliVcMediaPlayer vcPlayer = weakPlayer.get();
            if(vcPlayer != null){
                vcPlayer.handlMediaMesssage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Runs on whichever worker thread owns the handler the message was posted to. CMD_PREPARE
     * stops any current playback and the heartbeat before preparing, so a re-prepare never
     * overlaps the previous stream.
     */
    private void handlMediaMesssage(Message msg) {
        switch (msg.what) {
            case CMD_PREPARE:
                VcPlayerLog.d(TAG, "CMD_PREPARE player = " + this);
                stopInner();
                stopReportHeart();
                prepareInner();
                break;
            case CMD_PLAY:
                VcPlayerLog.d(TAG, "CMD_PLAY player = " + this);
                startReportHeart();
                playInner();
                break;
            case CMD_STOP:
                VcPlayerLog.d(TAG, "CMD_STOP start ..... player = " + this);
                stopInner();
                stopReportHeart();
                VcPlayerLog.d(TAG, "CMD_STOP end .....player = " + this);
                break;
            case CMD_PAUSE:
                VcPlayerLog.d(TAG, "CMD_PAUSE player = " + this);
                pauseInner();
                stopReportHeart();
                break;
            // Releases the native player, stops the heartbeat, destroys the volume helper and
            // quits both loopers. Quitting the stop-release looper from inside its own message
            // lets this message finish but drops anything queued after it. The nulled handlers
            // then make every public command return early.
            case CMD_DESTROY:
                VcPlayerLog.d(TAG, "CMD_DESTROY player = " + this + " , mVA = " + mVA);
                if (mPlayer != null) {
                    stopInner();
                    mPlayer.release();
                }
                stopReportHeart();

                if(mVA != null){
                    mVA.destroy();
                }else{
                    VcPlayerLog.d(TAG," mVA destroy !!!NULL!!!");
                }

                mVA = null;
                mPlayer = null;
                if (mHandler != null) {
                    mHandler.getLooper().quit();
                }
                if (mMediaThread != null) {
                    mMediaThread.quit();
                }
                mHandler = null;
                mUIStatusHandler = null;
                mMediaThread = null;
                if(!infoReportExcutor.isShutdown()){
                    infoReportExcutor.shutdown();
                }

                ///// 增加停止的特殊线程
                mStopReleaseHandler.getLooper().quit();
                mStopReleaseThread.quit();

                mStopReleaseHandler = null;
                mStopReleaseThread = null;

                break;
            // Posted only by reset(). It resets the native player without the stop and heartbeat
            // steps that CMD_STOP performs.
            case CMD_RESET:
                VcPlayerLog.d(TAG, "CMD_RESET player = " + this);
                resetInner();
                break;
            default:
                break;
        }
    }

    /**
     * Passing null turns mIsPublicParamIncome off and keeps the current parameter object.
     */
    public void  setPublicParameter(AlivcEventPublicParam param) {
        mIsPublicParamIncome = (param == null) ? false : true;
        if (param != null) {
            publicPraram = param;
        }
    }
    /**
     * publicPraram is non-null after construction, because initPlayer creates internal parameters
     * when none were given.
     */
    public void setTraceId(String traceId){
        if(publicPraram != null){
            publicPraram.setTraceId(traceId);
        }
    }
    public void setTag(Map<String, Object> tag){
        if(tag != null) {
            mTag.putAll(tag);
        }
    }

    /**
     * Creates the native player once, with the current mSurface. Native status callbacks carry a
     * String in obj and data callbacks a byte array. Both are posted unchanged to the main-thread
     * handler, and are dropped once destroy has nulled it. When no parameters were supplied, this
     * also builds the internal report parameters and starts log recording under their request id.
     */
    private TBMPlayer getMPlayer() {
        if (mPlayer == null) {
            mPlayer = new TBMPlayer(mSurface, new IPlayingHandler() {
                @Override
                public int onStatus(int type, int arg1, int arg2, String msgs) {

                    if (mUIStatusHandler != null) {
                        Message msg = mUIStatusHandler.obtainMessage(type, arg1, arg2, msgs);
                        mUIStatusHandler.sendMessage(msg);
                    }
                    return 0;
                }

                @Override
                public int onData(int type, int arg1, int arg2, byte[] data) {
                    if (mUIStatusHandler != null) {
                        Message msg = mUIStatusHandler.obtainMessage(type, arg1, arg2, data);
                        mUIStatusHandler.sendMessage(msg);
                    }
                    return 0;
                }
            });
            mPlayer.setPlaySpeed(1.0f);

            if(publicPraram == null){
                //初始化私有的PublicParam
                publicPraram = new AlivcEventPublicParam(sContext);
                publicPraram.setVideoType(AlivcEventPublicParam.VideoType.vod);
                publicPraram.setModule("player");

                publicPraram.setProduct("player");
                publicPraram.setSubModule("play");
                publicPraram.setLogStore("newplayer");
                publicPraram.setAppVersion(AliVcMediaPlayer.getSDKVersion());

                VcPlayerLog.startRecord(sContext, publicPraram.getRequestId());
            }

        }

        return mPlayer;
    }


    /**
     * Runs on the main thread. Type 9 carries PCM bytes, type 11 carries SEI text, and the
     * remaining types are switched on below. Every branch returns except type 4, so only type 4
     * reaches the pending-error check at the end.
     */
    private void handlUiStatusMesssage(Message message) {
        int type = message.what;
        int arg1 = message.arg1;
        int arg2 = message.arg2;

        if(type == 9){
            // AlivcStreamPcmDataListener
            if(mPcmDataListener != null){
                byte[] data = (byte[]) message.obj;
                // The listener receives its own copy, so keeping or changing it leaves message.obj
                // untouched.
                byte[] wData = Arrays.copyOf(data,data.length);
                mPcmDataListener.onPcmData(wData, arg1);
            }
            return;
        }

        // String concatenation turns a null obj into the text "null" rather than throwing.
        String msgs = "" + message.obj;
        if (type == 11) {
            // SEI data
            if (arg1 == 5) {
                //发出seiEvent
                long seiTimeUs = getPropertyLong(20024, 0);
                SeiEvent.sendSeiEvent(publicPraram, (seiTimeUs / 1000));

            }

            if (mSEIDataListener != null && arg1 == 5) {
                msgs = message.obj.toString();
                mSEIDataListener.onSeiUserUnregisteredData(msgs);

            }
        } else {
            switch (type) {
                case 0:
                    // arg2 of 1 means a loading timeout, and any other value is reported as an
                    // invalid input file.
                    if (arg1 == 5) {
                        if (arg2 == 1) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        } else {
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        }

                        handleErrorReport();
                        if (arg2 != 1 && arg2 != 2) {
                            VcPlayerLog.e("lfj0929", " mInnerErrorListener = " + mInnerErrorListener);
                        }
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(),
                                    mErrorCode.getDescription(sContext));
                        }
                    }
                    return;

                case 1:
                    // Native buffering codes are translated to listener info codes: arg1 20
                    // becomes info 101, 21 becomes 102, and 22 becomes 105 with arg2 passed
                    // through.
                    if (arg1 == 20) {
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(101, 0);
                        }
                    }
                    if (arg1 == 21) {
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(102, 0);
                        }
                    }
                    if (arg1 == 22) {
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(105, arg2);
                        }
                    }
                    if (arg1 == 23) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(),
                                    mErrorCode.getDescription(sContext));
                        }
                    }
                    // arg2 of 1 is reported as a loading timeout and arg2 of 2 as an invalid input
                    // file.
                    if (arg1 == 8) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        if (arg2 == 1) {
                            handleErrorReport();
                            if (mInnerErrorListener != null) {
                                mInnerErrorListener.onError(mErrorCode.getCode(),
                                        mErrorCode.getDescription(sContext));
                            }
                        } else if (arg2 == 2) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;

                            handleErrorReport();
                            if (mInnerErrorListener != null) {
                                mInnerErrorListener.onError(mErrorCode.getCode(),
                                        mErrorCode.getDescription(sContext));
                            }
                        }
                    }
                    return;

                case 2:
                    // media state
                    if (arg1 == 18) {
                        if (arg2 == 1) {
                            VcPlayerLog.e("1219", "k0PlayEnd from native ... player = " + this);
                            changePlayerStatus(3);
                            isEOS = true;
                            mSeekPosition = 0; //播放完后置为0
                            VcPlayerLog.d(TAG, " lfj0224 circlePlay uper = " + mCirclePlay);
                            if (mCirclePlay) {
                                if (mCircleListener != null) {
                                    mCircleListener.onCircleStart();
                                }

                                prepareAndPlayActual(mUrl);
                            } else {
                                if (mCompleteListener != null) {
                                    mCompleteListener.onCompleted();
                                }
                            }
                        }
                        return;
                    }


                    // arg1 17 is seek complete, 16 is playback stopped and 25 is a loop restart
                    // from native. Each only notifies its listener.
                    if (arg1 == 17) {
                        if (mSeekCompleteListener != null) {
                            mSeekCompleteListener.onSeekCompleted();
                        }
                        return;
                    }

                    if (arg1 == 16) {

                        VcPlayerLog.e("1219", "k0PlayStopped from native ... player = " + this);
                        if (mStopListener != null) {
                            mStopListener.onStopped();
                        }

                        return;
                    }

                    if (arg1 == 25) {
                        if (mCircleListener != null) {
                            mCircleListener.onCircleStart();
                        }
                        return;
                    }

                    // arg1 5 with arg2 2 is the only media-state error, reported as an invalid
                    // input file.
                    if (arg1 == 5 && arg2 == 2) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;

                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(),
                                    mErrorCode.getDescription(sContext));
                        }
                    }
                    return;

                case 3:
                    // player state
                    if (arg1 == 3) {
                        VcPlayerLog.d(TAG, "____________onPrepared.. player= " + this + ", autoPlay = " + autoPlay + " , url = " + mUrl);
                        if (mStatus == 3) {
                            VcPlayerLog.e(TAG, "_________onPrepared.. player= " + this + ", BUT status not match!! , url = " + mUrl);
                            return;
                        }
                        changePlayerStatus(1);
                        mSeekPosition = 0;
                        mPreparePositon = 0;

                        if (publicPraram != null && mPlayer != null) {
                            publicPraram.setVideoType(
                                    mPlayer.isLivePlayer() ? AlivcEventPublicParam.VideoType.live
                                            : AlivcEventPublicParam.VideoType.vod);
                        }

                        // Auto-play calls playInner directly on the main thread rather than
                        // through CMD_PLAY.
                        if (autoPlay) {
                        /*
                         * auto play
                         */
                            autoPlay = false;
                            playInner();
                            startReportHeart();
                        } else {
                            VcPlayerLog.d("lfj0115", "AlivcMediaPlayer onPrepared.. mPreparedListener = " + mPreparedListener);
                            if (mPreparedListener != null) {
                                mPreparedListener.onPrepared();
                            }
                        }
                    }

                    // Player error codes. arg2 of 1 is a timeout, 12 a key fetch failure, 3 an
                    // unsupported codec, and 2 a read failure. Any other value keeps the default
                    // invalid-input code, so arg2 12 reports ALIVC_ERR_DONWNLOAD_GET_KEY.
                    if (arg1 == 5) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        if (arg2 == 1) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        }else if(arg2 == 12){
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_DONWNLOAD_GET_KEY;
                        }else if(arg2 == 3){
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC;
                        }else if (arg2 == 2){
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED;
                        }else if(arg2 == 4){
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        }

                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                        }
                    }

                    // Open failure codes. arg2 of 7 means no input file, 9 an unsupported codec
                    // and 8 out of memory. Every other value, including 4, 2 and 10, maps to an
                    // invalid input file.
                    if (arg1 == 2) {
                        AliyunErrorCode code = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        if (arg2 == 7) {
                            code = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
                        } else if (arg2 == 9) {
                            code = AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC;
                        } else if (arg2 == 8) {
                            code = AliyunErrorCode.ALIVC_ERR_NO_MEMORY;
                        } else if (arg2 == 4 || arg2 == 2 || arg2 == 10) {
                            code = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        }
                        mErrorCode = code;

                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                        }
                    }
                    return;

                case 4:
                    break;

                case 5:
                    // Passes the decode-failure code straight to the listener without storing it
                    // in mErrorCode. handleErrorReport still reads whatever mErrorCode already
                    // holds.
                    if (arg2 == 13) {
                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode(),
                                    AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getDescription(sContext));
                        }
                    }
                    return;

                case 6: {
                    if (mVideoSizeChangeListener != null) {
                        mVideoSizeChangeListener.onVideoSizeChange(arg1, arg2);
                    }
                }
                return;

                // arg1 is the info type, arg2 the video time and obj the custom data, all carried
                // as strings into onInfoReport. After destroy the pool is shut down and reports
                // are skipped. A rejected submission is swallowed.
                case 7: {
                    // statistics are reported on a worker thread
                    final Map<String, String> userInfo = new HashMap<String, String>();
                    userInfo.put("videoTime", "" + arg2);
                    userInfo.put("infoType", "" + arg1);
                    userInfo.put("customData", msgs);
                    if (!infoReportExcutor.isShutdown()) {
                        try {
                            infoReportExcutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    onInfoReport(userInfo);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
                return;

                case 8:
                    // Reported to the info listener as code 3 and also to the frame-info listener.
                    if (mInfoListener != null) {
                        mInfoListener.onInfo(3, 0);
                    }
                    if (mFrameInfoListener != null) {
                        mFrameInfoListener.onFrameInfoListener();
                    }
                    return;

                default:
                    return;
            }
        }

        // Reached only by type 4 messages. A pending error is treated as recovered: status goes
        // back to started, the error is cleared, and info 4 is sent.
        if (getErrorCode() != AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            changePlayerStatus(2);
            mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;
            if (mInfoListener != null) {
                mInfoListener.onInfo(4, 0);
            }
        }
    }

    /**
     * Sends an error event only when mErrorCode is not success, so callers set mErrorCode first.
     * The event carries the current position, code, localized description and three string
     * properties read from the native player.
     */
    private void handleErrorReport() {
        if (getErrorCode() != AliyunErrorCode.ALIVC_SUCCESS.getCode()) {

            String errorDesc = mErrorCode.getDescription(sContext);
            ErrorEvent.ErrorEventArgs errorEventArgs = new ErrorEvent.ErrorEventArgs();
            errorEventArgs.videoTimeStampMs = getCurrentPosition();
            errorEventArgs.error_code = getErrorCode();
            errorEventArgs.error_msg = errorDesc;

            errorEventArgs.cdnError = getPropertyString(20103,"");
            errorEventArgs.cdnVia = getPropertyString(20102,"");
            errorEventArgs.eagleId = getPropertyString(20101,"");

            ErrorEvent.sendEvent(errorEventArgs, publicPraram);
        }
    }

    /**
     * Sets mErrorCode before notifying, so getErrorCode returns the illegal-status code
     * afterwards. No error event is sent.
     */
    private void illegalStatus() {
        mErrorCode = AliyunErrorCode.ALIVC_ERR_ILLEGALSTATUS;
        if (mInnerErrorListener != null) {
            mInnerErrorListener.onError(mErrorCode.getCode(),
                    mErrorCode.getDescription(sContext));
        }
    }

    /**
     * Like illegalStatus, but with the no-view code. It too sends no report event.
     */
    private void errNoSurface() {
        mErrorCode = AliyunErrorCode.ALIVC_ERR_NO_VIEW;
        if (mInnerErrorListener != null) {
            mInnerErrorListener.onError(AliyunErrorCode.ALIVC_ERR_NO_VIEW.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_VIEW.getDescription(sContext));
        }
    }

    /**
     * The surface is used only when getMPlayer creates the player. If the player already exists,
     * the new value is stored but not applied.
     */
    private void setSurface(Surface inSurface) {
        mSurface = inSurface;
        getMPlayer();
    }

    private void playInner() {
        if (mPlayer != null) {
            changePlayerStatus(2);
            int ret = mPlayer.start();
            if (0 != ret) {
                VcPlayerLog.e(TAG, "!!!!!!!!!! play , but  mPlayer.start() result = " + ret + "  , mStatus = " + mStatus + " player = " + this);
            }
        }

        publicPraram.setCdnIp(getPropertyString(20100,"0.0.0.0"));
    }

    /**
     * resume and play share playActual, so both are refused when stopped and both go through
     * CMD_PLAY.
     */
    @Override
    public void resume() {
        VcPlayerLog.d(TAG, "call ==============resume() player = " + this + " ， url = " + mUrl);
        playActual();
    }

    @Override
    public void play() {
        VcPlayerLog.d(TAG, "call ==============play() player = " + this + " ， url = " + mUrl);
        playActual();
    }

    /**
     * Refused while stopped or after destroy. Status becomes started on the caller's thread before
     * CMD_PLAY runs, so getPlayerState and snapShot see it immediately.
     */
    private void playActual() {
        VcPlayerLog.d(TAG, "playActual() player = " + this + " ， url = " + mUrl);
        if (mStatus == 3) {
            VcPlayerLog.w(TAG, "want to play when status is STOPPED , player = " + this + " ， url = " + mUrl);
            return;
        }

        if (mHandler == null) {
            VcPlayerLog.w(TAG, "want to play but mHandler is NULL .. player = " + this + " , url = " + mUrl);
            return;
        }
        changePlayerStatus(2);
        Message msg = mHandler.obtainMessage();
        msg.what = CMD_PLAY;
        mHandler.sendMessage(msg);
    }

    /**
     * Zeroes mSeekPosition before the native stop. Because CMD_PREPARE calls this first,
     * prepareInner always finds mSeekPosition at 0.
     */
    private void stopInner() {
        mSeekPosition = 0;
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Fallback chain: property 20014, then 20013 if that gave 0, with negatives clamped to 0, then
     * division by 1000. If the result is 0, the current position is used. For example, 20014 gives
     * -5, which is clamped to 0, so 20013 is read; 12,345,000 from it gives 12345.
     */
    private long getVideoTime() {
        long time = getPropertyLong(20014, 0);

        if (time < 0) {
            time = 0;
        }

        if (time == 0) {
            time = getPropertyLong(20013, 0);
        }

        if (time < 0) {
            time = 0;
        }

        long videoTime = (time / 1000);
        if (videoTime == 0) {
            videoTime = getCurrentPosition();
        }

        return videoTime;
    }

    /**
     * Every status change goes through here so it is logged with the old and new values. Status 1
     * also gets a separate log line.
     */
    private void changePlayerStatus(int newStatus) {
        if (newStatus == 1) {
            VcPlayerLog.d("==============" + "PREPARED=", "player = " + this + " ， url = " + mUrl);
        }
        VcPlayerLog.e("1219", "---------  player = " + this + "  , changePlayerStatus ..old = " + mStatus + " ， new = " + newStatus);
        mStatus = newStatus;
    }

    /**
     * Pending play and pause are removed first, so they cannot run after the stop. preStop runs
     * synchronously on the caller's thread. Any queued prepare and earlier stop are dropped, so
     * exactly one CMD_STOP runs and no stale prepare follows it.
     */
    @Override
    public void stop() {
        VcPlayerLog.d(TAG, "call ==============stop() player = " + this + " ， url = " + mUrl);
        if (null != mHandler) {
            mHandler.removeMessages(CMD_PAUSE);
            mHandler.removeMessages(CMD_PLAY);
        }
        if (mStopReleaseHandler == null) {
            VcPlayerLog.w(TAG, "want to stop but mStopReleaseHandler is NULL player = " + this + " , url = " + mUrl);
            return;
        }

        changePlayerStatus(3);
        if(mPlayer != null){
            mPlayer.preStop();
        }

        mStopReleaseHandler.removeMessages(CMD_PREPARE);
        mStopReleaseHandler.removeMessages(CMD_STOP);

        Message msg = mStopReleaseHandler.obtainMessage();
        msg.what = CMD_STOP;
        boolean sendRet = mStopReleaseHandler.sendMessage(msg);
        VcPlayerLog.d(TAG + "0508", "send CMD_STOP mStopReleaseHandler = " + mStopReleaseHandler + " , send ret = " + sendRet + " , player = " + this);

    }

    /**
     * Refused while stopped or after destroy. Status becomes paused at once, and the native pause
     * runs later on media_control_1.
     */
    @Override
    public void pause() {
        VcPlayerLog.d(TAG, "call ==============pause() player = " + this + " ， url = " + mUrl);
        if (mStatus == 3) {
            VcPlayerLog.w(TAG, "want to pause when status is STOPPED , player = " + this + " ， url = " + mUrl);
            return;
        }

        if (mHandler == null) {
            VcPlayerLog.w(TAG, "want to pause but mHandler is NULL , player = " + this + " ， url = " + mUrl);
            return;
        }
        changePlayerStatus(4);
        Message msg = mHandler.obtainMessage();
        msg.what = CMD_PAUSE;
        mHandler.sendMessage(msg);
    }

    private void pauseInner() {
        if (mPlayer != null) {
            mPlayer.pause(PAUSE_BUFFERING_TIME);
        }
    }

    /**
     * Returns the code documented on mStatus, which can run ahead of the native player because
     * public calls set it before their command runs.
     */
    public int getPlayerState() {
        return mStatus;
    }

    /**
     * Runs on media_control_2 after CMD_PREPARE has stopped playback. It clears end-of-stream and
     * error state, manages the request id, applies cache settings, sends the start-play event, and
     * calls native prepare with the stored URL, key, loop count and headers. It returns the native
     * result, or -1 when there is no player.
     */
    private int prepareInner() {
        isEOS = false;
        getMPlayer();
        mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;

        if (mIsPublicParamIncome == false) {// sdk 内部发送统计时，requestId每次loading新生成
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                publicPraram.refreshRequestId();
                VcPlayerLog.startRecord(sContext, publicPraram.getRequestId());
            }
        }
        // With caller-supplied parameters, a local-flow tag plus caching lets CacheRuleChecker
        // decide per URL, and otherwise cachetEnable is passed through as is. With internal
        // parameters, cache is configured only when enabled, again per URL through the checker.
        if(mIsPublicParamIncome){
            // 外部打开缓存功能后，需要对本地流做一次缓存过滤。
            Object tag = mTag.get("isLocalFlow");
            boolean islocalFlow = false;
            if (null != tag) {
                islocalFlow = (Boolean) tag;
            }

            if(null != mPlayer){
                if (islocalFlow && cachetEnable) {
                    CacheRuleChecker checker = new CacheRuleChecker(cachetDir, cachetMaxDuration, cachetMaxSize);
                    boolean cache = checker.canUrlCache(mUrl);
                    mPlayer.setPlayingCache(cache, cachetDir, cachetMaxDuration, cachetMaxSize);
                } else {
                    mPlayer.setPlayingCache(cachetEnable, cachetDir, cachetMaxDuration, cachetMaxSize);
                }
            }

        }else{
            if (cachetEnable) {
                CacheRuleChecker checker = new CacheRuleChecker(cachetDir, cachetMaxDuration, cachetMaxSize);
                boolean cache = checker.canUrlCache(mUrl);
                if(mPlayer != null){
                    mPlayer.setPlayingCache(cache, cachetDir, cachetMaxDuration, cachetMaxSize);
                }
            }
        }


        StartPlayEvent.sendEvent(publicPraram);

        int result = -1;
        if (mPlayer != null) {
            VcPlayerLog.d("lifujun ", "prepare url = " + mUrl + ", key = " + mKey + " ， count = " + mCircleCount);
            String header = getHeader();
            // An empty header string is turned into null before it is passed to native prepare.
            if(TextUtils.isEmpty(header)){
                header = null;
            }
            // A positive prepare start position wins. Otherwise mSeekPosition is used, and it is 0
            // here because CMD_PREPARE's stopInner ran just before. For example, prepare(path,
            // 8000, ...) starts at 8000, and prepare(path, 0, ...) starts at 0.
            if (mPreparePositon > 0){
                result = mPlayer.prepare(mUrl, mPreparePositon, mDefaultDecoder, mKey, mCircleCount, header);
            }else{
                result = mPlayer.prepare(mUrl, mSeekPosition, mDefaultDecoder, mKey, mCircleCount, header);
            }
            publicPraram.setCdnIp(getPropertyString(20100,"0.0.0.0"));

            VcPlayerLog.d(TAG, "Player " + this + " prepare result = " + result);
        }
        return result;
    }


    /**
     * Builds CRLF-terminated header lines in a fixed order and skips empty values. For example, a
     * CDN value "abc" and a referer "r" give "x-alivod-media: abc\r\nReferer: r\r\n". trim strips
     * leading whitespace while ret is empty, and trailing whitespace from each value.
     */
    private String getHeader() {
        String ret = "";

        if (!TextUtils.isEmpty(mCdnHeaderStr)) {
            ret = ("x-alivod-media: " + mCdnHeaderStr).trim() + "\r\n";
        }

        if (!TextUtils.isEmpty(mReferStr)) {
            ret = (ret + "Referer: " + mReferStr).trim() + "\r\n";
        }

        if (!TextUtils.isEmpty(mHostStr)) {
            ret = (ret + "Host: " + mHostStr).trim() + "\r\n";
        }

        return ret;
    }


    public void setDefaultDecoder(int decoder) {
        mDefaultDecoder = decoder;
    }

    @Override
    public void prepareToPlay(String path) {
        VcPlayerLog.d(TAG, "call ==============prepareToPlay() player = " + this + " ， url = " + mUrl);
        prepareToPlayActual(path);
    }

    /**
     * Clears auto-play and prepares from position 0 with a null key, loop count 10 and a null CDN
     * header, replacing any stored key and header.
     */
    private void prepareToPlayActual(String path) {
        VcPlayerLog.d(TAG, "prepareToPlayActual() player = " + this + " ， url = " + path);
        autoPlay = false;
        prepareActual(path, 0, mDefaultDecoder, null, 10, null);
    }

    @Override
    public void prepareAndPlay(String path) {
        VcPlayerLog.d(TAG, "call ==============prepareAndPlay() player = " + this + " ， url = " + path);
        prepareAndPlayActual(path);
    }

    /**
     * Sets auto-play and reuses the stored key, loop count and CDN header from the previous
     * prepare, starting at 0. End-of-stream looping depends on this reuse.
     */
    private void prepareAndPlayActual(String path) {
        VcPlayerLog.d(TAG, "prepareAndPlayActual() player = " + this + " ， url = " + path);
        autoPlay = true;
        prepareActual(path, 0, mDefaultDecoder, mKey, mCircleCount, mCdnHeaderStr);
    }

    /**
     * Stored for getHeader on the next prepare. The report parameters are updated only for a
     * non-empty value.
     */
    @Override
    public void setRefer(String str) {
        mReferStr = str;
        if(!TextUtils.isEmpty(mReferStr)){
            publicPraram.setReferer(mReferStr);
        }
    }

    @Override
    public void setHost(String str) {
        mHostStr = str;
    }

    @Override
    public void prepare(String path, int startPos, int decoder, String key, int circleCount, String cdnHeader) {
        VcPlayerLog.d(TAG, "call ==============prepare() player = " + this + " ， url = " + path);
        prepareActual(path, startPos, decoder, key, circleCount, cdnHeader);
    }

    /**
     * Records the request and posts CMD_PREPARE, returning at once. Calls while preparing (status
     * 0) with no error reported, or after destroy, are ignored. Status is set to preparing on the
     * caller's thread, so a
     * second call is rejected before the first reaches the worker.
     */
    private void prepareActual(String path, int startPos, int decoder, String key, int circleCount, String cdnHeader) {
        VcPlayerLog.d(TAG, "prepareActual() player = " + this + " ， url = " + path);
        if (mStopReleaseHandler == null) {
            VcPlayerLog.w(TAG, "want to Prepare but mStopReleaseHandler is NULL .. player = " + this + " , url = " + path);
            return;
        }

        // A prepare that has already failed can be re-issued while still in the preparing state,
        // because the check also requires no pending error.
        if (mStatus == 0 && mErrorCode == AliyunErrorCode.ALIVC_SUCCESS) {
            VcPlayerLog.w(TAG, "want to Prepare but mStatus is PREPARING .. player = " + this + " , url = " + path);
            return;
        }

        changePlayerStatus(0);

        // setUrl also records the URL in the report parameters.
        setUrl(path);
        mKey = key;
        mCircleCount = circleCount;

        mPreparePositon = startPos;
        mSeekPosition = startPos;
        mDefaultDecoder = decoder;
        mCdnHeaderStr = cdnHeader;
        // Posted to the same queue as CMD_STOP, so a stop issued earlier always runs before this
        // prepare.
        Message msg = mStopReleaseHandler.obtainMessage();
        msg.what = CMD_PREPARE;
        boolean sendRet = mStopReleaseHandler.sendMessage(msg);
        VcPlayerLog.d(TAG + "0508", "send CMD_PREPARE mStopReleaseHandler = " + mStopReleaseHandler + " , send ret = " + sendRet + " , player = " + this);
    }

    @Override
    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getTotalDuration();
        }

        return 0;
    }

    /**
     * After end of stream it returns the total duration rather than the native position, and it
     * returns 0 when there is no player.
     */
    @Override
    public int getCurrentPosition() {
        if (mPlayer != null){
            if(isEOS){
                return getDuration();
            }

            return mPlayer.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public int getBufferPosition() {
        if (mPlayer != null){
            return mPlayer.getBufferPosition();
        }

        return 0;
    }

    /**
     * When stopped, the target is only recorded. Otherwise the native seek is issued too. Either
     * way mSeekPosition holds the target for the seek report, although the next prepare discards
     * it.
     */
    @Override
    public void seekTo(int positionMS) {
        if (mPlayer != null) {
            if (mStatus == 3) {
                mSeekPosition = positionMS;
            } else {
                mPlayer.seek_to(positionMS);
            }

            mSeekPosition = positionMS;
        }
    }

    /**
     * Same flow as seekTo, but through the native accurate-seek call.
     */
    @Override
    public void seekToAccurate(int positionMS) {
        if (mPlayer != null) {
            if (mStatus == 3) {
                mSeekPosition = positionMS;
            } else {
                mPlayer.seek_to_accurate(positionMS);
            }
            mSeekPosition = positionMS;
        }
    }

    private void resetInner() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    /**
     * Like stop, it drops pending play, pause and prepare commands and sets status to stopped. It
     * also clears the error code, skips preStop and leaves any queued CMD_STOP in place.
     */
    @Override
    public void reset() {
        VcPlayerLog.d(TAG, "call ==============reset() player = " + this + " ， url = " + mUrl);
        if (null != mHandler) {
            mHandler.removeMessages(CMD_PAUSE);
            mHandler.removeMessages(CMD_PLAY);
        }
        if (mStopReleaseHandler == null) {
            VcPlayerLog.w(TAG, "want to reset but mStopReleaseHandler is NULL , player = " + this + " , url = " + mUrl);
            return;
        }
        changePlayerStatus(3);
        mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;

        mStopReleaseHandler.removeMessages(CMD_PREPARE);
        mStopReleaseHandler.sendEmptyMessage(CMD_RESET);
    }

    @Override
    public int getErrorCode() {
        return mErrorCode.getCode();
    }

    @Override
    public String getErrorDesc() {
        return mErrorCode.getDescription(sContext);
    }

    @Override
    public int getVideoWidth() {
        if (mPlayer != null) {
            return mPlayer.getVideoWidth();
        }

        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mPlayer != null) {
            return mPlayer.getVideoHeight();
        }

        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Scales the 0–100 input to a 0.0–1.0 fraction. For example, 50 becomes 0.5.
     */
    @Override
    public void setVolume(int vol) {
        if (null != mVA) {
            mVA.SetVolumn(vol * 1.0f / 100.0f);
        }
    }

    @Override
    public int getVolume() {
        if (null != mVA) {
            return mVA.getVolume();
        }

        return 0;
    }

    @Override
    public void setScreenBrightness(int val) {
        if (null != mVA) {
            mVA.setBrightness(val);
        }
    }

    /**
     * Returns -1 once destroy has released the volume helper.
     */
    @Override
    public int getScreenBrightness() {
        if (null != mVA) {
            return mVA.getScreenBrightness();
        }
        return -1;
    }

    @Override
    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    @Override
    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        mCompleteListener = listener;
    }

    @Override
    public void setInfoListener(MediaPlayerInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setErrorListener(MediaPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        mStopListener = listener;
    }

    @Override
    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    @Override
    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener) {
        mVideoSizeChangeListener = listener;
    }

    @Override
    public void setPcmDataListener(MediaPlayerPcmDataListener listener){
        mPcmDataListener = listener;
    }

    @Override
    public void setCircleStartListener(MediaPlayerCircleStartListener listener){
        mCircleListener = listener;
    }

    @Override
    public void setSEIDataListener(MediaPlayerSEIDataListener listener) {
        mSEIDataListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        mFrameInfoListener = listener;
    }

    /**
     * Static and shared, so it replaces the context used by every existing instance.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Writes straight into the report parameters, which exist from construction on.
     */
    public void setBusinessId(String id){
        publicPraram.setBusinessId(id);
    }

    public void setUserId(String id){
        publicPraram.setUserAccount(id);
    }

    /**
     * The seven status listeners are cleared on the caller's thread so none fire after this call.
     * The PCM, loop-start, SEI and frame-info listeners stay set until CMD_DESTROY nulls the
     * main-thread handler. CMD_DESTROY queues behind any pending stop or prepare.
     */
    @Override
    public void destroy() {
        VcPlayerLog.d(TAG, "call ==============destroy() player = " + this + " ， url = " + mUrl);

        if (mStopReleaseHandler == null) {
            VcPlayerLog.w(TAG, "want to destory but mStopReleaseHandler is NULL , player = " + this + " , url = " + mUrl);
            return;
        }

        changePlayerStatus(3);

        setStoppedListener(null);
        setCompletedListener(null);
        setErrorListener(null);
        setInfoListener(null);
        setVideoSizeChangeListener(null);
        setPreparedListener(null);
        setSeekCompleteListener(null);

        Message msg = mStopReleaseHandler.obtainMessage();
        msg.what = CMD_DESTROY;
        mStopReleaseHandler.sendMessage(msg);
    }


    /**
     * Without a player these return 0, 0.0 or "" rather than the given default.
     */
    @Override
    public double getPropertyDouble(int optionCode, double defaultValue) {
        if (mPlayer != null) {
            return mPlayer.getPropertyDouble(optionCode, defaultValue);
        }
        return 0.0;
    }

    @Override
    public long getPropertyLong(int optionCode, long defaultValue) {
        if (mPlayer != null) {
            return mPlayer.getPropertyLong(optionCode, defaultValue);
        }
        return 0;
    }

    @Override
    public String getPropertyString(int optionCode, String defaultValue) {
        if (mPlayer != null) {
            return mPlayer.getPropertyString(optionCode, defaultValue);
        }
        return "";
    }

    /**
     * Runs on the report pool. A negative video time is replaced by getVideoTime. Types 3, 5, 7
     * and 8 expect customData to be a decimal number, because they parse it.
     */
    private void onInfoReport(Map<String, String> userInfo) {
        int infoType = Integer.parseInt(userInfo.get("infoType"));
        int videoTime = Integer.parseInt(userInfo.get("videoTime"));
        if (videoTime < 0) {
            videoTime = (int) getVideoTime();
        }

        if (infoType > 0) {
            switch (infoType) {
                case 1:// report play event
                    PlayEvent.PlayEventArgs lArgs = new PlayEvent.PlayEventArgs();
                    lArgs.mode = PlayEvent.DefinitionPlayMode.fixed;
                    lArgs.videoTimeStempMs = videoTime;
                    lArgs.connectTimeMs = (long) getPropertyDouble(18001, 0);
                    lArgs.donwloadTimeMs = (long) getPropertyDouble(18084, 0);
                    lArgs.ffprobeTimeMs = (long) getPropertyDouble(18002, 0);
                    lArgs.videoWidth = getVideoWidth();
                    lArgs.videoHeight = getVideoHeight();
                    lArgs.encrypted = TextUtils.isEmpty(mKey) ? "0" : "1";
                    lArgs.bitrate = mTag.containsKey("bitRate") ? (Double)mTag.get("bitRate") : 0.0;
                    lArgs.definition = mTag.containsKey("definition") ? (String)mTag.get("definition") : "custom";

                    lArgs.eagleId = getPropertyString(20101, "");
                    lArgs.cdnVia = getPropertyString(20102, "");
                    lArgs.probeInfo = getPropertyString(20104, "");

                    PlayEvent.sendEvent(lArgs, publicPraram);
                    // A play report also starts the heartbeat. Since it runs on the pool thread,
                    // it relies on startReportHeart being synchronized.
                    startReportHeart();
                    break;
                case 2: // report start seek
                    SeekEvent.SeekEventArgs seekArgs = new SeekEvent.SeekEventArgs();
                    seekArgs.fromTimeStampMs = videoTime;
                    // The target comes from mSeekPosition as it is at report time, not from the
                    // native message.
                    seekArgs.toTimeStampMs = mSeekPosition;

                    seekArgs.cndVia = getPropertyString(20102, "");
                    seekArgs.eagleId = getPropertyString(20101, "");
                    SeekEvent.sendEvent(seekArgs, publicPraram);
                    break;
                case 3: // report seek complete
                    SeekCompleteEvent.SeekCompleteEventArgs seekCompleteArgs = new SeekCompleteEvent.SeekCompleteEventArgs();
                    seekCompleteArgs.videoTimeStampMs = videoTime;
                    seekCompleteArgs.costMs = Integer.parseInt(userInfo.get("customData"));
                    seekCompleteArgs.cndVia = getPropertyString(20102, "");
                    seekCompleteArgs.eagleId = getPropertyString(20101, "");
                    SeekCompleteEvent.sendEvent(seekCompleteArgs, publicPraram);

                    break;
                case 4:// report pause
                    // After end of stream a pause report is not sent, so only the EOS event marks
                    // the end.
                    if (!isEOS) {
                        PauseEvent.sendEvent(videoTime, publicPraram);
                    }
                    break;
                case 5: //report resume
                    PauseResumeEvent.PauseResumeEventArgs resumeArgs = new PauseResumeEvent.PauseResumeEventArgs();
                    resumeArgs.videoTimeStampMs = videoTime;
                    resumeArgs.costMs = Integer.parseInt(userInfo.get("customData"));
                    PauseResumeEvent.sendEvent(resumeArgs, publicPraram);
                    break;
                case 6: //report stop
                    // After end of stream, neither the stop event nor the heartbeat stop happens
                    // here. The end-of-file report, type 9, stops the heartbeat itself.
                    if (!isEOS) {
                        stopReportHeart();
                        StopEvent.sendEvent(videoTime, publicPraram);
                    }
                    break;
                case 7://report loading
                    VcPlayerLog.e("lfj1220", "1359 report..loading start");
                    // A customData of "-1" marks loading not caused by a seek. Any other value
                    // flags both this event and the matching resume event as seek-caused.
                    mSeekStartTime = Long.parseLong(userInfo.get("customData"));
                    BufferEvent.BufferEventArgs bufferEventArgs = new BufferEvent.BufferEventArgs();
                    bufferEventArgs.videoTimeStampMs = videoTime;
                    bufferEventArgs.error_code = "";
                    bufferEventArgs.error_msg = "";
                    bufferEventArgs.caused_by_seek = (mSeekStartTime != -1);
                    BufferEvent.sendEvent(bufferEventArgs, publicPraram);
                    break;
                case 8: // report loading completed
                    BufferResumeEvent.BufferResumeEventArgs bufferResumeEventArgs = new BufferResumeEvent.BufferResumeEventArgs();
                    bufferResumeEventArgs.videoTimeStampMs = videoTime;
                    bufferResumeEventArgs.costMs = Integer.parseInt(userInfo.get("customData"));
                    bufferResumeEventArgs.caused_by_seek = (mSeekStartTime != -1);
                    BufferResumeEvent.sendEvent(bufferResumeEventArgs, publicPraram);
                    mSeekStartTime = -1;
                    break;
                case 9://report end of file
                    stopReportHeart();
                    EOSEvent.sendEvent(videoTime, publicPraram);
                    break;

                // A video time of 0 marks the start of local buffering and one above 0 marks its
                // finish. The start event converts the duration to ms; for example, 300 becomes
                // 300000. The size is cast to int.
                case 10:
                    if (videoTime == 0) {
                        BufferingToLocalEvent.BufferingToLocalStartArgs startArgs = new BufferingToLocalEvent.BufferingToLocalStartArgs();
                        startArgs.cache_duration_ms = cachetMaxDuration * 1000;
                        startArgs.cache_size_mb = (int)cachetMaxSize;

                        BufferingToLocalEvent.sendEvent(startArgs, publicPraram);
                    } else if (videoTime > 0) {
                        BufferingToLocalEvent.BufferingToLocalFinishArgs finishArgs = new BufferingToLocalEvent.BufferingToLocalFinishArgs();
                        finishArgs.video_duration_ms = getDuration();

                        BufferingToLocalEvent.sendEvent(finishArgs, publicPraram);
                    }
                    break;
                // Always sends the wait event, and when the video time is 1 it also closes the log
                // recording.
                case 11://waitevent
                    WaitEvent.sendWaitEvent(publicPraram, videoTime);
                    if (videoTime == 1) {
                        VcPlayerLog.close(sContext,false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setSurfaceChanged() {
        if (mPlayer != null) {
            mPlayer.setSurfaceChanged();
        }
    }

    /**
     * Returns a new list, empty when there is no player or no native entries.
     */
    @Override
    public List<VideoNativeLog> getCurrNatvieLog() {

        List<VideoNativeLog> arrayList = new ArrayList<VideoNativeLog>();

        if (mPlayer != null) {
            VideoNativeLog[] array = mPlayer.getCurrNatvieLog();
            if (array != null && array.length > 0) {
                Collections.addAll(arrayList, array);
            }
        }

        return arrayList;
    }

    /**
     * Turns on logging in three places: native, the Java player log and the report library log.
     * disableNativeLog turns off the same three.
     */
    @Override
    public void enableNativeLog() {
        Log.i(TAG, "enableNativeLog()");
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

    /**
     * mPlayer is null only after destroy, so this normally hands the surface to the running
     * player. After destroy, setSurface builds a new native player with it.
     */
    @Override
    public void setVideoSurface(Surface surface) {
        if (null != mPlayer) {
            mPlayer.setVideoSurface(surface);
        } else {
            setSurface(surface);
        }
    }

    @Override
    public void setTimeout(int timeoutMS) {
        if (mPlayer != null) {
           mPlayer.setTimeout(timeoutMS);
        }
    }

    /**
     * The maximum buffer duration is passed to the native drop-buffer setting.
     */
    @Override
    public void setMaxBufferDuration(int maxBufferDuration) {
        if (mPlayer != null) {
           mPlayer.setDropBufferDuration(maxBufferDuration);
        }
    }

    /**
     * Native live flag: 1 for Live, 0 for any other media type.
     */
    @Override
    public void setMediaType(MediaType mediaType) {
        if (mPlayer != null) {
            mPlayer.setLivePlay(mediaType == MediaType.Live ? 1 : 0);
        }
    }

    /**
     * Native scaling mode is the enum ordinal, so reordering VideoScalingMode changes the codes
     * sent.
     */
    @Override
    public void setVideoScalingMode(VideoScalingMode videoScalingMode) {
        if (mPlayer != null) {
            mPlayer.setVideoScalingMode(videoScalingMode.ordinal());
        }
    }

    /**
     * Remembered so snapShot can apply the same mirroring to captured frames.
     */
    private VideoMirrorMode mirrorMode = VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;

    /**
     * A null mode is ignored. The mode is stored and reported even without a player, but only a
     * live player receives it.
     */
    @Override
    public void setRenderMirrorMode(VideoMirrorMode mirrorMode) {

        if(mirrorMode == null){
            return;
        }
        this.mirrorMode = mirrorMode;

        if (mPlayer != null) {
            mPlayer.setRenderMirrorMode(mirrorMode.ordinal());
        }

        MirrorEvent.sendEvent(mirrorMode.ordinal(), publicPraram);

    }

    /**
     * Only records the URL and updates the report parameters. Playback uses it at the next
     * prepare, which itself overwrites it.
     */
    public void setUrl(String url) {
        VcPlayerLog.d(TAG, "call==============setUrl() player = " + this + " ， url = " + url);
        mUrl = url;
        publicPraram.setVideoUrl(mUrl);
    }

    /**
     * Only works while started or paused, and returns null otherwise or when the frame or size is
     * empty. Each call sends a snapshot event. The native frame is converted to NV21, compressed
     * to JPEG at quality 100, decoded to a Bitmap, then rotated and mirrored like the display.
     */
    @Override
    public Bitmap snapShot() {
        if (mPlayer == null) {
            return null;
        }

        if (mStatus != 4 && mStatus != 2) {
            VcPlayerLog.e(TAG, "stop , mStatus == STOPPED return null ");
            return null;
        }

        SnapShotEvent.sendEvent(publicPraram);

        Bitmap photoBitmap = null;
        FrameData dataObj = mPlayer.snapShot();
        if (dataObj != null &&
            dataObj.getYuvData() != null &&
            dataObj.getYuvData().length != 0 &&
            getVideoWidth() != 0 &&
            getVideoHeight() != 0) {

            int videoWidth = getVideoWidth();
            int videoHeight = getVideoHeight();

            int yFrameSize = videoWidth * videoHeight;
            // The buffer is copied to exactly width*height*3/2 bytes, truncated or zero-padded, so
            // the plane offsets below stay within range.
            int yuvDataLen = videoWidth * videoHeight * 3 / 2;

            // convert I420 to NV21 by interleaving the V and U planes
            byte[] yuvData = Arrays.copyOf(dataObj.getYuvData(), yuvDataLen);
            byte[] photoData = new byte[yuvData.length];
            System.arraycopy(yuvData, 0, photoData, 0, yFrameSize);
            // Worked example for a 4x2 frame: yFrameSize is 8, so source bytes 8–9 are U and 10–11
            // are V. Destination bytes 8–11 become V0, U0, V1, U1.
            for (int k = 0; k < yFrameSize / 4; ++k) {
                photoData[yFrameSize + 2 * k] = yuvData[yFrameSize * 5 / 4 + k];
                photoData[yFrameSize + 2 * k + 1] = yuvData[yFrameSize + k];
            }

            YuvImage yuvImage = new YuvImage(photoData, ImageFormat.NV21,
                    videoWidth, videoHeight, null);
            Rect rect = new Rect(0, 0, videoWidth, videoHeight);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            yuvImage.compressToJpeg(rect, quality, baos);
            byte[] jdata = baos.toByteArray();

            photoBitmap = BitmapFactory.decodeByteArray(jdata, 0, jdata.length, null);
            if (photoBitmap != null) {
                photoBitmap = adjustPhotoRotation(photoBitmap, dataObj.getRotate());
            }
        }

        return photoBitmap;
    }


    /**
     * Stored so the end-of-stream handler knows to restart, and also passed to the native player.
     * An open or close event is sent on every call.
     */
    @Override
    public void setCirclePlay(boolean circle) {
        mCirclePlay = circle;
        if (mPlayer != null) {
            mPlayer.setCirclePlay(circle);
        }

        if (circle) {
            CirclePlayEvent.sendOpenEvent(publicPraram);
        } else {
            CirclePlayEvent.sendCloseEvent(publicPraram);
        }
    }

    /**
     * A null rotation is ignored. A rotate event is sent even when there is no player.
     */
    @Override
    public void setRenderRotate(VideoRotate rotate) {

        if(rotate == null){
            return;
        }

        if (mPlayer != null) {
            mPlayer.setRenderRotate(rotate.getRotate());
        }

        RotateEvent.sendEvent(rotate.getRotate(), publicPraram);

    }

    @Override
    public double getRotation() {
        return mPlayer.getRotation();
    }

    @Override
    public void setHttpProxy(String proxy){
        if (mPlayer != null) {
            mPlayer.setHttpProxy(proxy);
        }
    }


    @Override
    public boolean isSourceCached(){

        if (mPlayer != null) {
            return mPlayer.isSourceCached();
        }

        return false;
    }

    /**
     * preRotate then preScale concatenates the mirror before the rotation, so pixels are flipped
     * first and then rotated by the frame's rotation. Filtering is enabled for the resampling.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Matrix m = new Matrix();
        m.preRotate(orientationDegree);
        if (mirrorMode != VideoMirrorMode.VIDEO_MIRROR_MODE_NONE) {
            if (mirrorMode == VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL) {
                m.preScale(-1, 1);
            } else if (mirrorMode == VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL) {
                m.preScale(1, -1);
            }
        }

        Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        return bm1;
    }

    /**
     * Walks three code ranges and lets getPropertyInfo format each one. Code 18004 falls outside
     * every getPropertyInfo branch, so it adds nothing.
     */
    @Override
    public Map<String, String> getAllDebugInfo() {
        Map<String,String> res = new HashMap<String, String>();
        for(int i = 10001;i <= 10003;i++){
            res = getPropertyInfo(i,res);
        }

        for (int i = 18000; i <= 18004; i++){
            res = getPropertyInfo(i, res);
        }

        for (int i = 20001; i <= 20024; i++){
            res = getPropertyInfo(i, res);
        }
        return res;
    }

    @Override
    public void setPlaySpeed(float speed){
        if(mPlayer != null){
            mPlayer.setPlaySpeed(speed);
        }
    }

    /**
     * Only stores the settings, which prepareInner applies at the next prepare. The size is in
     * megabytes.
     */
    @Override
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB){
        cachetEnable = enable;
        cachetDir = saveDir;
        cachetMaxDuration = maxDuration;
        cachetMaxSize = maxSizeMB;
    }


    /**
     * Formats one property under its PropertyName label. For example, video decoder value 2 gives
     * "MediaCodec", cache duration 1500 gives "1.50 sec", and cache bytes 250000 give "0.25 MB".
     * Other long codes print as the number plus the suffix.
     */
    private Map<String, String> getPropertyInfo(int key, Map<String, String> res) {

        if (key <= 10003 && key >= 10001) {
            Double item = getPropertyDouble(key, 0);
            res.put(PropertyName.getName(key), item.toString()
                    + PropertyName.getSuffixName(key));
        }

        if(key >= 18000 && key <= 18003) {
            Double item = getPropertyDouble(key, 0);
            res.put(PropertyName.getName(key), item.toString());
        }

        if (key <= 20024 && key >= 20001) {
            long addr = getPropertyLong(key, 0);
            String valueString;

            switch (key) {
                case 20003: // video decoder
                    if (1 == addr) {
                        valueString = "AVCodec";
                    } else if (2 == addr) {
                        valueString = "MediaCodec";
                    } else {
                        valueString = Long.toString(addr)
                                + PropertyName.getSuffixName(key);
                    }
                    break;
                case 20005:
                    // fall through
                case 20006:
                    valueString = formatedDurationMilli(addr);
                    break;
                case 20007:  // bytes
                    // fall through
                case 20008: // bytes
                    valueString = formatedSize(addr);
                    break;
                default:
                    valueString = Long.toString(addr)
                            + PropertyName.getSuffixName(key);
                    break;
            }

            res.put(PropertyName.getName(key), valueString);
        }

        return res;
    }

    /**
     * Values under 1000 print as whole milliseconds and larger ones as seconds with two decimals.
     * For example, 999 gives "999 msec" and 1500 gives "1.50 sec".
     */
    private static String formatedDurationMilli(long duration) {
        if (duration >= 1000) {
            return String.format(Locale.US, "%.2f sec", (float) duration / 1000);
        } else {
            return String.format(Locale.US, "%d msec", duration);
        }
    }

    /**
     * Uses decimal units of 1000. For example, 99 gives "99 B", 12345 gives "12.3 KB" and 250000
     * gives "0.25 MB".
     */
    private static String formatedSize(long bytes) {
        if (bytes >= 100 * 1000) {
            return String.format(Locale.US, "%.2f MB", (float)bytes / 1000 / 1000);
        } else if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", (float)bytes / 1000);
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }

    /**
     * Unmuting always sets stereo volume to 100, not to any earlier level, and the call does
     * nothing without a player.
     */
    @Override
    public void setMuteMode(boolean mute) {
        if (null != mPlayer) {
            if (mute) {
                mPlayer.setSteroVolume(0);
            } else {
                mPlayer.setSteroVolume(100);
            }
        }
    }

    private boolean checkAuth() {
        boolean ret = true;
        return ret;
    }

    /**
     * Used as the app version in internally created report parameters.
     */
    public static String getSDKVersion() {
        return "3.4.11";
    }
}
