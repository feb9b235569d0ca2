/*
 * Declares a playback contract: preparing a source, transport control, seeking, rendering options,
 * volume and brightness, properties and diagnostics. It also holds one listener interface per
 * event and enums for scaling, mirroring, rotation, media type and definition. Implementations
 * call the listeners registered through the set*Listener methods; the interface itself holds no
 * state.
 */
package com.alivc.player;

import android.graphics.Bitmap;
import android.view.Surface;

import java.util.List;
import java.util.Map;

/**
 * 播放器接口，AliVcMediaPlayer 实现它。监听器都在主线程回调。
 */
public interface MediaPlayer {

    /**
     * Every listener interface here has a single method, so each can be given as a lambda or
     * method reference.
     */
    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    /**
     * what: 3 first frame, 4 recovered from an error, 101/102 buffering start/end, 105 buffering
     * percent in extra.
     */
    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerErrorListener {
        void onError(int errorCode, String msg);
    }

    interface MediaPlayerVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height);
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerCircleStartListener {
        void onCircleStart();
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerPcmDataListener {
        void onPcmData(byte[] data, int size);
    }

    interface MediaPlayerSEIDataListener {
        void onSeiUserUnregisteredData(String data);
    }

    /**
     * The ordinal is passed to the renderer.
     */
    enum VideoScalingMode {
        /**
         * Because the ordinal is what the renderer receives, reordering or inserting constants
         * changes the value it gets.
         */
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    /**
     * Same order as IAliyunVodPlayer.VideoMirrorMode: AVMPlayer maps the two by ordinal.
     */
    enum VideoMirrorMode {
        VIDEO_MIRROR_MODE_NONE,
        VIDEO_MIRROR_MODE_HORIZONTAL,
        VIDEO_MIRROR_MODE_VERTICAL
    }

    enum VideoRotate {
        /**
         * getRotate gives the angle in degrees, in steps of 90 from 0 to 270.
         */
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

    enum MediaType {
        Live,
        Vod
    }

    /**
     * 清晰度，name() 作为埋点里的 definition 上报。
     */
    enum Definition {
        /**
         * _2k and _4k start with an underscore because Java identifiers cannot start with a digit,
         * so name() reports them with the underscore.
         */
        custom, ud, ld, sd, hd, _2k, _4k, od
    }

    void play();

    void resume();

    void stop();

    void pause();

    void prepareToPlay(String path);

    void prepareAndPlay(String path);

    void prepare(String path, int startPos, int decoder, String key, int circleCount, String cdnHeader);

    void seekTo(int positionMS);

    void seekToAccurate(int positionMS);

    void reset();

    void destroy();

    void setRefer(String refer);

    void setHost(String host);

    int getDuration();

    int getCurrentPosition();

    int getBufferPosition();

    int getErrorCode();

    String getErrorDesc();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isSourceCached();

    void setVolume(int vol);

    int getVolume();

    void setScreenBrightness(int val);

    int getScreenBrightness();

    void setMuteMode(boolean mute);

    void setPreparedListener(MediaPlayerPreparedListener listener);

    void setCompletedListener(MediaPlayerCompletedListener listener);

    void setInfoListener(MediaPlayerInfoListener listener);

    void setErrorListener(MediaPlayerErrorListener listener);

    void setStoppedListener(MediaPlayerStoppedListener listener);

    void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener);

    void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener);

    void setPcmDataListener(MediaPlayerPcmDataListener listener);

    void setCircleStartListener(MediaPlayerCircleStartListener listener);

    void setSEIDataListener(MediaPlayerSEIDataListener listener);

    double getPropertyDouble(int optionCode, double defaultValue);

    long getPropertyLong(int optionCode, long defaultValue);

    String getPropertyString(int optionCode, String defaultValue);

    List<VideoNativeLog> getCurrNatvieLog();

    void enableNativeLog();

    void disableNativeLog();

    Map<String, String> getAllDebugInfo();

    void setSurfaceChanged();

    void setVideoSurface(Surface surface);

    void setVideoScalingMode(VideoScalingMode videoScalingMode);

    void setRenderMirrorMode(VideoMirrorMode mirrorMode);

    void setRenderRotate(VideoRotate rotate);

    Bitmap snapShot();

    double getRotation();

    void setTimeout(int timeoutMS);

    void setMaxBufferDuration(int maxBufferDuration);

    void setMediaType(MediaType mediaType);

    void setHttpProxy(String proxy);

    /**
     * The parameters match CacheRuleChecker's constructor in order and type: directory, duration
     * limit and size limit in MB.
     */
    void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB);

    void setCirclePlay(boolean circle);

    void setPlaySpeed(float speed);
}
