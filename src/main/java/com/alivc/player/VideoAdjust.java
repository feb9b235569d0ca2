/*
 * Wraps the media-volume stream and screen brightness for one context. Volume is set as a 0..1
 * fraction of the stream maximum but read back as a 0-100 percentage. Brightness is 0-100 both
 * ways: it goes to the window when the context is an Activity, and otherwise to the system
 * setting, whose scale is 0..255. After destroy, every method does nothing or returns its empty
 * value (0 or -1).
 */
package com.alivc.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 音量和亮度调节：音量走系统媒体音量，亮度在 Activity 里改窗口亮度，否则改系统亮度设置。
 * 亮度和 getVolume 的值都是 0-100。
 */
public class VideoAdjust {

    private static final String TAG = "VideoAdjust";

    /**
     * Null when constructed with a null context or after destroy; each brightness method checks
     * for this before use.
     */
    private Context mContext;
    /**
     * Null without a context or after destroy; both volume methods return early when it is.
     */
    private AudioManager mAudioManager;

    public VideoAdjust(Context context) {
        mContext = context;
        if (context != null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * volume 0..1, scaled to the stream's maximum: 0.5 of 15 gives 7.
     */
    public void SetVolumn(float volume) {
        if (mAudioManager == null) {
            return;
        }
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flags 0 ask for no on-screen volume panel and no sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * volume), 0);
    }

    public int getVolume() {
        if (mAudioManager == null) {
            return 0;
        }
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Guards the division below against a zero maximum.
        if (max <= 0) {
            return 0;
        }
        // Integer percent, rounded down: a volume of 7 out of 15 gives 700 / 15 = 46.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setBrightness(int brightness) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            // Window brightness is a 0..1 float, so 50 becomes 0.5.
            lp.screenBrightness = brightness / 100f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        } else if (mContext != null) {
            try {
                // The system setting runs 0..255: 50 × 2.55 = 127.5, which is truncated to 127.
                Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                        (int) (brightness * 2.55f));
            } catch (Exception e) {
                VcPlayerLog.e(TAG, "cannot set brightness: " + e.getMessage());
            }
        }
    }

    /**
     * -1 when the value cannot be read.
     */
    public int getScreenBrightness() {
        if (mContext instanceof Activity) {
            float value = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            // A negative window value means the window follows the system setting, so the method
            // falls through to read that setting instead.
            if (value >= 0) {
                // 0.5 gives 50.
                return (int) (value * 100);
            }
        }
        if (mContext == null) {
            return -1;
        }
        try {
            // 255 maps to 100. A stored 127 gives 12700 / 255 = 49, so setting 50 and reading it
            // back yields 49.
            return Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    public void destroy() {
        mContext = null;
        mAudioManager = null;
    }
}
