/*
 * Defines what a video-on-demand player provides: nested enums for state and display options,
 * single-purpose listener interfaces, and the player methods. The methods fall into these groups:
 * listener setters; display setup through a SurfaceHolder or a Surface; five prepareAsync
 * overloads, one for each source type; playback control; time-shift queries and seeking; and
 * setters and getters for rendering, audio, caching, network, logging and typed properties. Every
 * listener has exactly one setter, so setting a listener again replaces the earlier one only if
 * the implementation keeps a single reference.
 */
package com.aliyun.vodplayer.media;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.clientinforeport.AlivcEventPublicParam;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 点播播放器接口，AliyunVodPlayer（对外）和 PlayerProxy（实现）都实现它。监听器都在主线程回调。
 */
public interface IAliyunVodPlayer {

    /**
     * getPlayerState returns one of these eleven values. Besides the plain lifecycle states there
     * are Replay, ChangeQuality and SeekLive, so a switch written only for the lifecycle states
     * misses three of them.
     */
    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error, Released, Replay, ChangeQuality, SeekLive
    }

    /**
     * The ordinal is passed to the player.
     */
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    /**
     * Same order as MediaPlayer.VideoMirrorMode: AVMPlayer maps the two by ordinal.
     */
    enum VideoMirrorMode {
        VIDEO_MIRROR_MODE_NONE,
        VIDEO_MIRROR_MODE_HORIZONTAL,
        VIDEO_MIRROR_MODE_VERTICAL
    }

    /**
     * Each constant stores its angle in degrees, which getRotate returns. ROTATE_270.getRotate()
     * is 270 while its ordinal is 3, so code that needs the angle reads getRotate.
     */
    enum VideoRotate {
        ROTATE_0(0),
        ROTATE_90(90),
        ROTATE_180(180),
        ROTATE_270(270);

        private final int mRotate;

        VideoRotate(int rotate) {
            mRotate = rotate;
        }

        public int getRotate() {
            return mRotate;
        }
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    interface OnPcmDataListener {
        void onPcmData(byte[] data, int size);
    }

    interface OnCircleStartListener {
        void onCircleStart();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    /**
     * what and extra are error codes (AliyunErrorCode), msg its text.
     */
    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    /**
     * what: 3 first frame, 4 recovered from an error, 101/102 buffering start/end, 105 buffering
     * percent in extra.
     */
    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * The MSG_ constants are string resource ids of the failure texts.
     */
    interface OnChangeQualityListener {
        /**
         * Interface fields are implicitly public static final, so each id is read once when the
         * interface is initialized and is the same for every implementer.
         */
        int MSG_NO_PALYER = android.approvalprocess.R.string.alivc_change_quality_no_player;
        int MSG_PLAYER_STATE_WRONG = android.approvalprocess.R.string.alivc_change_quality_state_wrong;
        int MSG_SAME_QUALITY = android.approvalprocess.R.string.alivc_change_quality_same;

        void onChangeQualitySuccess(String quality);

        void onChangeQualityFail(int code, String msg);
    }

    /**
     * LiveTimeUpdater calls this once a second on the main thread with its play clock, its play
     * start time and the live time at start, all in Unix seconds. Started at live time 1000 with
     * no start time, it passes (1001, 1000, 1000) and then (1002, 1000, 1000).
     */
    interface OnTimeShiftUpdaterListener {
        void onUpdater(long currentTime, long playStartTime, long liveStartTime);
    }

    interface OnSeekLiveCompletionListener {
        void onSeekLiveCompletion(long playTime);
    }

    interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    interface OnUrlTimeExpiredListener {
        void onUrlTimeExpired(String vid, String quality);
    }

    void setPublicParam(AlivcEventPublicParam publicParam);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnStoppedListner(OnStoppedListener listener);

    void setOnPcmDataListener(OnPcmDataListener listener);

    void setOnCircleStartListener(OnCircleStartListener listener);

    void setOnLoadingListener(OnLoadingListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnChangeQualityListener(OnChangeQualityListener listener);

    void setOnRePlayListener(OnRePlayListener listener);

    void setOnAutoPlayListener(OnAutoPlayListener listener);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setSurface(Surface surface);

    void surfaceChanged();

    void prepareAsync(AliyunPlayAuth aliyunPlayAuth);

    void prepareAsync(AliyunLocalSource localSource);

    void prepareAsync(AliyunVidSource vidSource);

    void prepareAsync(AliyunVidSts vidSts);

    /**
     * The five overloads differ only in source type, so a bare null argument needs a cast to pick
     * one of them.
     */
    void prepareAsync(AliyunLiveTimeShift liveTimeShift);

    long getCurrentLiveTime();

    long getCurrentTime();

    void seekToLiveTime(long time);

    void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener onTimeShiftUpdaterListener);

    void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener onSeekLiveCompletionListener);

    void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener onTimeExpiredErrorListener);

    void start();

    void pause();

    void resume();

    /**
     * position is an int while getDuration and getCurrentPosition return long, so a position above
     * Integer.MAX_VALUE (2147483647) cannot be passed here.
     */
    void seekTo(int position);

    void stop();

    void reset();

    void release();

    void setVolume(int volume);

    int getVolume();

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    PlayerState getPlayerState();

    AliyunMediaInfo getMediaInfo();

    String getCurrentQuality();

    /**
     * The second overload also passes an AliyunPlayAuth along with format.
     */
    void changeQuality(String format);

    void changeQuality(String format, AliyunPlayAuth aliyunPlayAuth);

    void enableNativeLog();

    void disableNativeLog();

    void setThreadExecutorService(ExecutorService executorService);

    void setPlayingCache(boolean playingCache, String saveDir, int saveFileInMins, long capacityInMins);

    void setPlaySpeed(float playSpeed);

    void setUiPlayer(boolean uiplayer);

    void setVideoScalingMode(VideoScalingMode mode);

    void setAutoPlay(boolean autoPlay);

    void replay();

    void setNetworkTimeout(int timeoutMs);

    void setMuteMode(boolean isMute);

    Map<String, String> getAllDebugInfo();

    void setScreenBrightness(int brightness);

    int getScreenBrightness();

    int getBufferingPosition();

    void setMaxBufferDuration(int bufferDuration);

    Bitmap snapShot();

    void setCirclePlay(boolean isCirclePlay);

    void setRenderMirrorMode(VideoMirrorMode mode);

    void setRenderRotate(VideoRotate rotate);

    void setReferer(String referer);

    void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener);

    void setTraceId(String traceId);

    double getRotation();

    void setHttpProxy(String httpProxy);

    String getPropertyString(int key, String value);

    double getPropertyDouble(int key, double value);

    long getPropertyLong(int key, long value);
}
