/*
 * Wraps a native AliVcMediaPlayer that is created only on the first prepareAsync, giving the vod
 * layer one object for playback, settings and events. Settings given before that point (surface,
 * tags, cache, looping, mirror, rotation, scaling mode, proxy, report parameters) are kept in
 * fields, and initAlivcMediaPlayer applies them to the new native player. setDataSource must run
 * before prepareAsync, because it fills the URL, key and circle count that innerPrepare passes to
 * prepare. Native callbacks are relayed to IAliyunVodPlayer listeners, which are read from fields
 * when each event fires. release destroys the native player, and a later prepareAsync builds a
 * fresh one from the stored fields.
 */
package com.aliyun.vodplayer.core.avmplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Surface;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AVMPlayer {

    private static final String TAG = "AVMPlayer";
    private Context mContext = null;
    private AliVcMediaPlayer mAlivcMediaPlayer = null;
    private String mCdnHeaderStr;
    private String mRefererStr;
    /**
     * Passed as the decoder argument of every prepare call; no method here changes it.
     */
    private int mDefaultDecoder = 1;

    private String mUrl = null;
    private String mKey = null;
    /**
     * Passed to prepare; setDataSource replaces it, and for unencrypted sources it sets it back to
     * 10.
     */
    private int mCircleCount = 10;
    private Surface mSurface = null;
    /**
     * Start position for the next prepare only: setCmdSeek writes it and innerPrepare resets it to
     * 0 once prepare has been called.
     */
    private int mSeekPosition = 0;
    /**
     * Cache settings are stored here only while no native player exists; initAlivcMediaPlayer
     * sends them on only when cachePlaying is true.
     */
    private boolean cachePlaying = false;
    private String cacheDir = null;
    private int cacheDuration = 0;
    private long cacheSize = 0;
    private boolean circlePlay = false;
    AlivcEventPublicParam mReportParameter = null;

    private IAliyunVodPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = null;
    private IAliyunVodPlayer.OnBufferingUpdateListener mBufferingUpdateListener = null;
    private IAliyunVodPlayer.OnSeekCompleteListener mSeekCompleteListener = null;
    private IAliyunVodPlayer.OnCompletionListener mCompletionListener = null;
    private IAliyunVodPlayer.OnPreparedListener mPreparedListener = null;
    private IAliyunVodPlayer.OnErrorListener mErrorListener = null;
    private IAliyunVodPlayer.OnInfoListener mInfoListener = null;
    private IAliyunVodPlayer.OnStoppedListener mOutStopListener = null;
    private IAliyunVodPlayer.OnPcmDataListener mOutPcmDataListener = null;
    private IAliyunVodPlayer.OnCircleStartListener mOutCircleStartListener = null;

    private int mErrorCode = AliyunErrorCode.ALIVC_SUCCESS.getCode();

    private IAliyunVodPlayer.VideoMirrorMode mirrorMode = IAliyunVodPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
    private IAliyunVodPlayer.VideoRotate videoRotate = IAliyunVodPlayer.VideoRotate.ROTATE_0;
    /**
     * Collects tags given before the native player exists; initAlivcMediaPlayer hands the whole
     * map over. With duplicate keys, the later putAll wins.
     */
    private Map<String, Object> tagMap = new HashMap<>();
    private String mProxy = null;
    /**
     * Kept as an ordinal int, not as the enum, because setVideoScalingMode takes an int and stores
     * it unchanged while there is no player.
     */
    private int mScallMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal();

    /**
     * Only the library's static init runs here; the native player itself is built lazily in
     * innerPrepare.
     */
    public AVMPlayer(Context context) {
        mContext = context;
        AliVcMediaPlayer.init(context);
    }

    /**
     * With no native player the result is 0 whatever def is, and the string variant below returns
     * null.
     */
    public long getPropertyLong(int id, long def) {
        if (mAlivcMediaPlayer != null) {
            return mAlivcMediaPlayer.getPropertyLong(id, def);
        }
        return 0;
    }

    public double getPropertyDouble(int id, double def) {
        if (mAlivcMediaPlayer != null) {
            return mAlivcMediaPlayer.getPropertyDouble(id, def);
        }
        return 0;
    }

    public String getPropertyString(int id, String def) {
        if (mAlivcMediaPlayer != null) {
            return mAlivcMediaPlayer.getPropertyString(id, def);
        }
        return null;
    }

    /**
     * Stored as well as forwarded, because initAlivcMediaPlayer passes mReportParameter to the
     * native constructor when a player is created later.
     */
    public void setPublicParameter(AlivcEventPublicParam param){
        mReportParameter = param;
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setPublicParameter(mReportParameter);
        }
    }

    /**
     * Builds the native player, wires its callbacks, then replays every stored setting. Each
     * callback reads the listener field when the event fires, so listeners set before or after
     * prepare both take effect, and a null field drops the event.
     */
    private void initAlivcMediaPlayer() {
        VcPlayerLog.d(TAG, "initAlivcMediaPlayer surface = " + mSurface);
        mAlivcMediaPlayer = new AliVcMediaPlayer(mContext, mReportParameter);
        // mSurface may still be null here if setSurface has not been called yet; a later
        // setSurface forwards the surface to the existing player.
        mAlivcMediaPlayer.setVideoSurface(mSurface);
        mAlivcMediaPlayer.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(int width, int height) {
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });

        mAlivcMediaPlayer.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                if (mSeekCompleteListener != null) {
                    mSeekCompleteListener.onSeekComplete();
                }
            }
        });

        mAlivcMediaPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion();
                }
            }
        });

        mAlivcMediaPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                VcPlayerLog.e("avmtrace", "AVM prepared =====");
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared();
                }
            }
        });

        mAlivcMediaPlayer.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int what, String extra) {
                if (mErrorListener != null) {
                    // The native callback has one code, so `what` fills both integer arguments of
                    // the outer listener.
                    mErrorListener.onError(what, what, extra);
                }
            }
        });


        mAlivcMediaPlayer.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                if (mInfoListener != null) {
                    mInfoListener.onInfo(i, i1);
                }
            }
        });

        mAlivcMediaPlayer.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            @Override
            public void onStopped() {
                if (mOutStopListener != null) {
                    mOutStopListener.onStopped();
                }
            }
        });

        // These two listeners hold this object through weak references; if the AVMPlayer has been
        // garbage-collected, PCM data and circle-start events are dropped.
        mAlivcMediaPlayer.setCircleStartListener(new InnerCircleStartListener(this));

        mAlivcMediaPlayer.setPcmDataListener(new InnerPcmDataListener(this));

        // Sends the accumulated tagMap; because the native player now exists, setTag forwards
        // directly and does not add to the map again.
        setTag(tagMap);

        if (cachePlaying) {
            mAlivcMediaPlayer.setPlayingCache(true, cacheDir, cacheDuration, cacheSize);
        }
        // Looping, mirror, rotation and scaling are replayed through their public setters, which
        // now see a non-null player and forward the stored values.
        setCirclePlay(circlePlay);

        setRenderMirrorMode(mirrorMode);
        setRenderRotate(videoRotate);
        setVideoScalingMode(mScallMode);
    }

    public Bitmap snapShot() {
        return mAlivcMediaPlayer.snapShot();
    }

    /**
     * The flag is stored in every case, so a player created later by initAlivcMediaPlayer picks it
     * up.
     */
    public void setCirclePlay(boolean circle) {
        circlePlay = circle;
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setCirclePlay(circlePlay);
        }
    }

    /**
     * Maps the outer enum to the native one by matching ordinals. If the ordinal matches none of
     * the three modes, VIDEO_MIRROR_MODE_NONE stays selected. The mode is always remembered for
     * replay.
     */
    public void setRenderMirrorMode(IAliyunVodPlayer.VideoMirrorMode mode) {
        mirrorMode = mode;
        if (mAlivcMediaPlayer != null) {
            MediaPlayer.VideoMirrorMode mirrorM = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
            if (mode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE.ordinal()) {
                mirrorM = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
            } else if (mode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL.ordinal()) {
                mirrorM = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL;
            } else if (mode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL.ordinal()) {
                mirrorM = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL;
            }
            mAlivcMediaPlayer.setRenderMirrorMode(mirrorM);
        }
    }

    /**
     * Matches on getRotate() values rather than ordinals; for example, a rotate whose value equals
     * ROTATE_90's maps to ROTATE_90. A value matching none of the four falls back to ROTATE_0.
     */
    public void setRenderRotate(IAliyunVodPlayer.VideoRotate rotate) {
        videoRotate = rotate;
        if (mAlivcMediaPlayer != null) {
            MediaPlayer.VideoRotate mirrorM = MediaPlayer.VideoRotate.ROTATE_0;
            if (rotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_0.getRotate()) {
                mirrorM = MediaPlayer.VideoRotate.ROTATE_0;
            } else if (rotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_90.getRotate()) {
                mirrorM = MediaPlayer.VideoRotate.ROTATE_90;
            } else if (rotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_180.getRotate()) {
                mirrorM = MediaPlayer.VideoRotate.ROTATE_180;
            } else if (rotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_270.getRotate()) {
                mirrorM = MediaPlayer.VideoRotate.ROTATE_270;
            }
            mAlivcMediaPlayer.setRenderRotate(mirrorM);
        }
    }

    /**
     * Before the native player exists, tags are merged into tagMap; afterwards they go straight to
     * the player and tagMap is not updated, so a player rebuilt after release receives only the
     * earlier tags.
     */
    public void setTag(Map<String, Object> tag) {
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setTag(tag);
        }else {
            tagMap.putAll(tag);
        }
    }

    public void reset() {
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.reset();
        }
    }

    /**
     * Like the referer, the header is only stored here; innerPrepare reads both fields on every
     * prepare.
     */
    public void setCdnHead(String header) {
        VcPlayerLog.d(TAG, "header = " + header);
        mCdnHeaderStr = header;
    }

    public void setReferer(String referer) {
        mRefererStr = referer;
    }

    /**
     * Unlike looping or mirroring, mute is not stored, so a call made before prepareAsync has no
     * effect on the player created later.
     */
    public void setMuteMode(boolean mode) {
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setMuteMode(mode);
        }
    }

    public double getRotation() {
        if (mAlivcMediaPlayer != null) {
            return mAlivcMediaPlayer.getRotation();
        }
        return 0;
    }

    /**
     * An empty or null proxy returns before anything is stored. This lets innerPrepare call
     * setHttpProxy(mProxy) every time, because a null mProxy is ignored.
     */
    public void setHttpProxy(String proxy) {
        if (TextUtils.isEmpty(proxy)) {
            return;
        }
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setHttpProxy(proxy);
        }

        mProxy = proxy;
    }

    private void onPcmData(byte[] data, int size) {
        if (null != mOutPcmDataListener) {
            mOutPcmDataListener.onPcmData(data, size);
        }
    }

    private void onCircleStart() {
        if (null != mOutCircleStartListener) {
            mOutCircleStartListener.onCircleStart();
        }
    }

    /**
     * A static nested class with a weak reference, so the native player's hold on this listener
     * does not keep the AVMPlayer alive.
     */
    private static class InnerPcmDataListener implements MediaPlayer.MediaPlayerPcmDataListener {
        private WeakReference<AVMPlayer> weakReference;

        public InnerPcmDataListener(AVMPlayer view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void onPcmData(byte[] data, int size) {
            AVMPlayer avmPlayer = weakReference.get();
            if (null != avmPlayer) {
                avmPlayer.onPcmData(data, size);
            }
        }
    }

    private static class InnerCircleStartListener implements MediaPlayer.MediaPlayerCircleStartListener {
        private WeakReference<AVMPlayer> weakReference;

        public InnerCircleStartListener(AVMPlayer view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void onCircleStart() {
            AVMPlayer avmPlayer = weakReference.get();
            if (null != avmPlayer) {
                avmPlayer.onCircleStart();
            }
        }
    }

    /**
     * Clears the listeners first so that no further events reach callers. The PCM-data and
     * circle-start listeners stay set. After this, callers must register listeners again for a
     * player built by a later prepareAsync.
     */
    private void innerDestroy() {
        mVideoSizeChangedListener = null;
        mBufferingUpdateListener = null;
        mSeekCompleteListener = null;
        mCompletionListener = null;
        mPreparedListener = null;
        mErrorListener = null;
        mInfoListener = null;
        mOutStopListener = null;
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.w(TAG, "innerDestroy start");
        mAlivcMediaPlayer.destroy();
        mAlivcMediaPlayer = null;
        VcPlayerLog.w(TAG, "innerDestroy end");
    }

    private void innerStop() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerStop");
        mAlivcMediaPlayer.stop();

    }

    private void innerPause() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerPause");
        mAlivcMediaPlayer.pause();

    }

    /**
     * A player that reports isPlaying gets resume, and any other player gets play; nothing happens
     * before prepareAsync has created the player.
     */
    private void innerPlay() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerPlay");
        if (mAlivcMediaPlayer.isPlaying()) {
            mAlivcMediaPlayer.resume();
        } else {
            mAlivcMediaPlayer.play();
        }
    }

    private void innerResume() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerResume");
        mAlivcMediaPlayer.resume();

    }

    /**
     * On the first call, or the first after release, this creates the player. It then applies
     * referer and proxy on each prepare, so later changes to those fields take effect on the next
     * prepare.
     */
    private void innerPrepare() {
        if (mAlivcMediaPlayer == null) {
            initAlivcMediaPlayer();
        }
        // only whether a key is set is logged, never the key itself
        VcPlayerLog.d(TAG, "innerPrepare\uff0c key set = " + (mKey != null));
        mAlivcMediaPlayer.setRefer(mRefererStr);
        setHttpProxy(mProxy);
        // The URL and key come from setDataSource; with no earlier setDataSource, mUrl is still
        // null here.
        mAlivcMediaPlayer.prepare(mUrl, mSeekPosition, mDefaultDecoder, mKey, mCircleCount, mCdnHeaderStr);
        mSeekPosition = 0;
    }

    /**
     * The surface is always stored, because a player created later takes mSurface in
     * initAlivcMediaPlayer.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "setVideoSurface surface = " + mSurface);
        mAlivcMediaPlayer.setVideoSurface(surface);
    }

    /**
     * An empty URL is only logged together with the current stack trace; the method still goes on
     * and the empty URL reaches prepare.
     */
    public void setDataSource(PlayInfo playInfo, String vid) {
        mUrl = playInfo.getURL();
        if (TextUtils.isEmpty(mUrl)) {
            VcPlayerLog.d("===========URL EMPTY===", "playInfo = " + playInfo + ", player = " + this);
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTraceElements) {
                VcPlayerLog.d("===========URL EMPTY===", element.toString() + " , player = " + this);
            }
        }
        // Encrypted sources get a key and circle count derived by TBMPlayer from the vid and the
        // PlayInfo's rand. Unencrypted ones clear any key left by an earlier source and restore
        // the count of 10.
        if (playInfo.isEncryption()) {
            String rand = playInfo.getRand();
            mKey = TBMPlayer.getKey(vid, rand, playInfo.getPlainText());
            mCircleCount = TBMPlayer.getCircleCount(vid, rand, "");
        } else {
            mKey = null;
            mCircleCount = 10;
        }
    }

    public void prepareAsync() {
        innerPrepare();
    }

    public void start() {
        innerPlay();
    }

    public void resume() {
        innerResume();
    }

    public void pause() {
        innerPause();
    }

    public void stop() {
        innerStop();
    }

    public void release() {
        innerDestroy();
    }

    /**
     * Does not seek now; it only sets the start position used by the next prepareAsync.
     */
    public void setCmdSeek(int seek) {
        mSeekPosition = seek;
    }

    public void seekTo(int msec) {
        innerSeekTo(msec);
    }

    /**
     * Unlike setCmdSeek, this needs an existing player; before prepareAsync the seek is silently
     * dropped.
     */
    public void innerSeekTo(int msec) {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerSeekTo " + msec);
        mAlivcMediaPlayer.seekTo(msec);
    }

    /**
     * Not stored: volume, buffer duration, network timeout and play speed given before
     * prepareAsync are lost.
     */
    public void setVolume(int volume) {
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setVolume(volume);
        }
    }

    public int getVolume() {
        if (mAlivcMediaPlayer == null) {
            return 0;
        }
        return mAlivcMediaPlayer.getVolume();
    }

    public int getVideoWidth() {
        if (mAlivcMediaPlayer == null) {
            return 0;
        }
        VcPlayerLog.d(TAG, "getVideoWidth  ");
        return mAlivcMediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        if (mAlivcMediaPlayer == null) {
            return 0;
        }
        return mAlivcMediaPlayer.getVideoHeight();
    }

    public int getCurrentPosition() {
        if (mAlivcMediaPlayer == null) {
            return 0;
        }
        return mAlivcMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mAlivcMediaPlayer == null) {
            return 0;
        }
        return mAlivcMediaPlayer.getDuration();
    }

    public int getBufferPosition() {
        if (mAlivcMediaPlayer == null) {
            return 0;
        }
        return mAlivcMediaPlayer.getBufferPosition();
    }

    public void setMaxBufferDuration(int time) {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        mAlivcMediaPlayer.setMaxBufferDuration(time);
    }

    /**
     * Before the player exists the raw int is stored. Afterwards, the SCALE_TO_FIT ordinal maps to
     * that mode and every other int maps to SCALE_TO_FIT_WITH_CROPPING; for example, 5 gives
     * cropping. In that case mScallMode is not updated, so a rebuilt player uses the earlier
     * stored mode.
     */
    public void setVideoScalingMode(int mode) {
        if (mAlivcMediaPlayer == null) {
            mScallMode = mode;
            return;
        }
        MediaPlayer.VideoScalingMode playerMode = mode == MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal() ?
                MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT:
                MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
        mAlivcMediaPlayer.setVideoScalingMode(playerMode);
    }

    public void setNetworkTimeout(int timeout) {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        mAlivcMediaPlayer.setTimeout(timeout);
    }

    public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener onInfoListener) {
        mInfoListener = onInfoListener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener onErrorListener) {
        mErrorListener = onErrorListener;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener onPreparedListener) {
        mPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener onCompletionListener) {
        mCompletionListener = onCompletionListener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener onStoppedListener) {
        mOutStopListener = onStoppedListener;
    }

    public void setOnPcmDataListener(IAliyunVodPlayer.OnPcmDataListener onPcmDataListener) {
        mOutPcmDataListener = onPcmDataListener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        mSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnBufferingUpdateListener(IAliyunVodPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        mBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnVideoSizeChangedListener(IAliyunVodPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener onCircleStartListener) {
        mOutCircleStartListener = onCircleStartListener;
    }

    public void surfaceChanged() {
        if (mAlivcMediaPlayer == null) {
            return;
        }

        mAlivcMediaPlayer.setSurfaceChanged();
    }

    /**
     * Once a native player exists, the values go only to that player and the cache fields keep
     * their earlier contents, so a player rebuilt after release gets the earlier cache settings.
     */
    public void setPlayingCache(boolean playing, String targetDir, int maxDuration , long maxSize){
        if (mAlivcMediaPlayer == null) {
            cachePlaying = playing;
            cacheDir = targetDir;
            cacheDuration = maxDuration;
            cacheSize = maxSize;
            return;
        }
        mAlivcMediaPlayer.setPlayingCache(playing, targetDir, maxDuration, maxSize);
    }

    public void setPlaySpeed(float speed) {
        if (mAlivcMediaPlayer == null) {
            return;
        }

        mAlivcMediaPlayer.setPlaySpeed(speed);
    }

    /**
     * Returns false when no native player exists, the same answer as an uncached source.
     */
    public boolean isSourceCached() {
        if (mAlivcMediaPlayer != null) {
            return mAlivcMediaPlayer.isSourceCached();
        }
        return false;
    }
}
