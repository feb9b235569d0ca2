/*
 * Wraps a single PlayerProxy, created in the constructor, and forwards each IAliyunVodPlayer call
 * to it unchanged, so all playback, listener, rendering and query work happens in the proxy. The
 * only state held here is the mProxyPlayer reference. release clears that reference, and after
 * that every instance method except setPublicParam does nothing or returns a fixed fallback
 * instead of reaching the proxy. The fallbacks are 0, false, null, PlayerState.Idle, -1, or the
 * default the caller passed in. No call order is enforced here apart from the one that release
 * creates, so any sequencing of prepare, start or seek is left to the proxy.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.PlayerProxy;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 播放器实现类
 *
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    /**
     * The proxy that does all the work for this player; non-null from construction until release
     * sets it to null, which is the only way it changes.
     */
    private PlayerProxy mProxyPlayer;

    /**
     * The proxy is built at once from the given Context, so a new instance is usable right away
     * and needs no separate init step.
     */
    public AliyunVodPlayer(Context context) {
        mProxyPlayer = new PlayerProxy(context);
    }

    /**
     * Unlike every other instance method here, this one does not check mProxyPlayer, so it must be
     * called before release.
     */
    @Override
    public void setPublicParam(AlivcEventPublicParam publicParam){
        mProxyPlayer.setPublicParam(publicParam);
    }


    /**
     * Listener setters from here on only hand the listener to the proxy; once released, the
     * listener is dropped without any error or callback.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        if(mProxyPlayer != null) {
            mProxyPlayer.setOnFirstFrameStartListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnStoppedListner(OnStoppedListener listener) {
        if(mProxyPlayer != null) {
            mProxyPlayer.setOnStoppedListner(listener);
        }
    }

    @Override
    public void setOnPcmDataListener(OnPcmDataListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnPcmDataListener(listener);
        }
    }

    @Override
    public void setOnCircleStartListener(OnCircleStartListener listener) {
        if(mProxyPlayer != null) {
            mProxyPlayer.setOnCircleStartListener(listener);
        }
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnLoadingListener(listener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnChangeQualityListener(listener);
        }
    }

    @Override
    public void setOnRePlayListener(OnRePlayListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnRePlayListener(listener);
        }
    }

    @Override
    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnAutoPlayListener(listener);
        }
    }

    /**
     * Gives the proxy its render target through a SurfaceHolder; setSurface below is the
     * alternative that takes a bare Surface.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setSurface(surface);
        }
    }

    /**
     * Takes no arguments, so the proxy must already have the display or surface passed in through
     * setDisplay or setSurface.
     */
    @Override
    public void surfaceChanged() {
        if (mProxyPlayer != null) {
            mProxyPlayer.surfaceChanged();
        }
    }

    /**
     * The five prepareAsync overloads differ only by source type, and Java picks one by the
     * argument's static type, so a bare null literal would not compile as ambiguous and needs a
     * cast.
     */
    @Override
    public void prepareAsync(AliyunPlayAuth aliyunPlayAuth) {
        if (mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(aliyunPlayAuth);
        }
    }

    @Override
    public void prepareAsync(AliyunLocalSource localSource) {
        if (mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(localSource);
        }
    }

    @Override
    public void prepareAsync(AliyunVidSource vidSource) {
        if (mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(vidSource);
        }
    }

    @Override
    public void prepareAsync(AliyunVidSts vidSts) {
        if (mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(vidSts);
        }
    }

    @Override
    public void prepareAsync(AliyunLiveTimeShift liveTimeShift) {
        if(mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(liveTimeShift);
        }
    }

    /**
     * Returns 0 after release, which a caller cannot tell apart from a real live time of 0.
     */
    @Override
    public long getCurrentLiveTime() {
        if(mProxyPlayer != null) {
            return mProxyPlayer.getCurrentLiveTime();
        }
        return 0;
    }

    @Override
    public long getCurrentTime() {
        if(mProxyPlayer != null) {
            return mProxyPlayer.getCurrentTime();
        }
        return 0;
    }

    /**
     * Like seekTo, this only forwards the request; any completion is reported through the listener
     * set by setOnSeekLiveCompletionListener.
     */
    @Override
    public void seekToLiveTime(long time) {
        if(mProxyPlayer != null) {
            mProxyPlayer.seekToLiveTime(time);
        }
    }

    @Override
    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener onTimeShiftUpdaterListener) {
        if(mProxyPlayer != null) {
            mProxyPlayer.setOnTimeShiftUpdaterListener(onTimeShiftUpdaterListener);
        }
    }

    @Override
    public void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener onSeekLiveCompletionListener) {
        if(mProxyPlayer != null) {
            mProxyPlayer.setOnSeekLiveCompletionListener(onSeekLiveCompletionListener);
        }
    }

    @Override
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener onTimeExpiredErrorListener) {
        if(mProxyPlayer != null) {
            mProxyPlayer.setOnTimeExpiredErrorListener(onTimeExpiredErrorListener);
        }
    }

    @Override
    public void start() {
        if (mProxyPlayer != null) {
            mProxyPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mProxyPlayer != null) {
            mProxyPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mProxyPlayer != null) {
            mProxyPlayer.resume();
        }
    }

    /**
     * The int position goes to the proxy unchanged, with no range check here; out-of-range
     * handling is left to the proxy.
     */
    @Override
    public void seekTo(int position) {
        if (mProxyPlayer != null) {
            mProxyPlayer.seekTo(position);
        }
    }

    @Override
    public void stop() {
        if (mProxyPlayer != null) {
            mProxyPlayer.stop();
        }
    }

    @Override
    public void reset() {
        if (mProxyPlayer != null) {
            mProxyPlayer.reset();
        }
    }

    /**
     * After the proxy is released, the reference is cleared whether or not it was already null, so
     * a second call just sets null again and does nothing else.
     */
    @Override
    public void release() {
        if (mProxyPlayer != null) {
            mProxyPlayer.release();
        }
        // Clearing the field is what turns every later call into a no-op; without it, calls would
        // reach a proxy that has already been released.
        mProxyPlayer = null;
    }

    @Override
    public void setVolume(int volume) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setVolume(volume);
        }
    }

    /**
     * Returns 0 after release, the same value as a muted or zero volume.
     */
    @Override
    public int getVolume() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getVolume();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * False after release, so a released player reads as not playing.
     */
    @Override
    public boolean isPlaying() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.isPlaying();
        }
        return false;

    }

    /**
     * After release this reports Idle, the same state a player that was never prepared might show,
     * so callers cannot detect release from the state alone.
     */
    @Override
    public PlayerState getPlayerState() {

        if (mProxyPlayer != null) {
            return mProxyPlayer.getPlayerState();
        }
        return PlayerState.Idle;
    }

    /**
     * Null after release, so callers must check for null before reading the media info.
     */
    @Override
    public AliyunMediaInfo getMediaInfo() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getMediaInfo();
        }
        return null;
    }

    /**
     * Null after release, like getMediaInfo.
     */
    @Override
    public String getCurrentQuality() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getCurrentQuality();
        }
        return null;
    }

    @Override
    public void changeQuality(String format) {
        if (mProxyPlayer != null) {
            mProxyPlayer.changeQuality(format);
        }
    }

    /**
     * This overload also passes an AliyunPlayAuth to the proxy along with the target format; the
     * one-argument form passes the format alone.
     */
    @Override
    public void changeQuality(String format,AliyunPlayAuth aliyunPlayAuth) {
        if (mProxyPlayer != null) {
            mProxyPlayer.changeQuality(format, aliyunPlayAuth);
        }
    }

    @Override
    public void enableNativeLog() {
        if (mProxyPlayer != null) {
            mProxyPlayer.enableNativeLog();
        }
    }

    @Override
    public void disableNativeLog() {
        if (mProxyPlayer != null) {
            mProxyPlayer.disableNativeLog();
        }
    }

    @Override
    public void setThreadExecutorService(ExecutorService executorService) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setThreadExecutorService(executorService);
        }
    }

    /**
     * All four cache settings go to the proxy unchanged; nothing is checked or converted here.
     */
    @Override
    public void setPlayingCache(boolean playingCache, String saveDir, int saveFileInMins, long capacityInMins) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setPlayingCache(playingCache, saveDir, saveFileInMins, capacityInMins);
        }
    }

    @Override
    public void setPlaySpeed(float playSpeed) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setPlaySpeed(playSpeed);
        }
    }

    @Override
    public void setUiPlayer(boolean uiplayer) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setUiPlayer(uiplayer);
        }
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setVideoScalingMode(mode);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setAutoPlay(autoPlay);
        }
    }

    @Override
    public void replay() {
        if (mProxyPlayer != null) {
            mProxyPlayer.replay();
        }
    }

    @Override
    public void setNetworkTimeout(int timeoutMs) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setNetworkTimeout(timeoutMs);
        }
    }

    @Override
    public void setMuteMode(boolean isMute) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setMuteMode(isMute);
        }
    }

    /**
     * Null after release rather than an empty map, so callers must check for null before
     * iterating.
     */
    @Override
    public Map<String, String> getAllDebugInfo() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getAllDebugInfo();
        }
        return null;
    }

    @Override
    public void setScreenBrightness(int brightness) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setScreenBrightness(brightness);
        }
    }

    /**
     * Returns -1 after release instead of the 0 most getters use, so a real brightness of 0 can
     * still be told apart from a released player.
     */
    @Override
    public int getScreenBrightness() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getScreenBrightness();
        }
        return -1;
    }

    /**
     * Returns 0 after release, the same as a buffer position at the very start.
     */
    @Override
    public int getBufferingPosition() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getBufferingPosition();
        }
        return 0;
    }

    @Override
    public void setMaxBufferDuration(int bufferDuration) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setMaxBufferDuration(bufferDuration);
        }
    }

    /**
     * Null after release, so callers must check for null before using the bitmap.
     */
    @Override
    public Bitmap snapShot() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.snapShot();
        }
        return null;
    }

    @Override
    public void setCirclePlay(boolean isCirclePlay) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setCirclePlay(isCirclePlay);
        }
    }

    @Override
    public void setRenderMirrorMode(VideoMirrorMode mode) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setRenderMirrorMode(mode);
        }
    }

    @Override
    public void setRenderRotate(VideoRotate rotate) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setRenderRotate(rotate);
        }
    }

    @Override
    public void setReferer(String referer) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setReferer(referer);
        }
    }

    @Override
    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener) {
        if(mProxyPlayer != null){
            mProxyPlayer.setOnUrlTimeExpiredListener(listener);
        }
    }

    @Override
    public void setTraceId(String traceId){
        if(mProxyPlayer != null){
            mProxyPlayer.setTraceId(traceId);
        }
    }


    /**
     * Returns 0.0 after release, which cannot be told apart from an unrotated video.
     */
    @Override
    public double getRotation() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getRotation();
        }
        return 0;
    }

    @Override
    public void setHttpProxy(String httpProxy) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setHttpProxy(httpProxy);
        }
    }

    /**
     * The value argument is the caller's default, used as the fallback when the player is
     * released; for example, getPropertyString(k, "none") then returns "none". With a live proxy,
     * the key and default both go to it.
     */
    @Override
    public String getPropertyString(int key,String value) {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getPropertyString(key,value);
        }
        return value;
    }

    /**
     * Same fallback rule as getPropertyString: after release, getPropertyDouble(k, 1.5) returns
     * 1.5.
     */
    @Override
    public double getPropertyDouble(int key, double value) {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getPropertyDouble(key,value);
        }
        return value;
    }

    /**
     * Same fallback rule: after release, getPropertyLong(k, 42L) returns 42, which lets the caller
     * choose a value that signals "no player".
     */
    @Override
    public long getPropertyLong(int key, long value) {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getPropertyLong(key,value);
        }
        return value;
    }

    /**
     * Static and independent of any instance, so it can be called before construction or after
     * release; it reads the version from AliVcMediaPlayer rather than from the proxy.
     */
    public static String getSDKVersion() {
        return AliVcMediaPlayer.getSDKVersion();
    }
}
