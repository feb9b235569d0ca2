/*
 * Keeps two clocks in Unix seconds for time-shift playback. The live clock is read from the system
 * time each time it is asked for. The play clock is advanced by one each second by a Runnable that
 * reposts itself on a main-thread Handler. startUpdater resets both clocks and starts that loop,
 * pauseUpdater and resumeUpdater only decide whether a tick advances the play clock, and
 * stopUpdater ends the loop. setStartPlayTime takes effect only when it comes before startUpdater,
 * because startUpdater is the only reader of it.
 */
package com.aliyun.vodplayer.core.requestflow.timeshift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * 时移播放的时钟，单位是 Unix 秒。直播时间就是当前时间；播放时间从起播时间开始，
 * 每秒加一，暂停时不走。每秒在主线程通知一次监听器。
 */
public class LiveTimeUpdater {

    private static final long TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IAliyunVodPlayer.OnTimeShiftUpdaterListener mListener;
    /**
     * Both -1 and 0 mean the live edge, because startUpdater uses this value only when it is above
     * 0.
     */
    private long mStartPlayTime = -1;
    private long mPlayStartTime;
    private long mPlayTime;
    private long mLiveStartTime;
    private boolean mRunning = false;
    private boolean mPaused = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // If a tick still runs after stopUpdater has cleared mRunning, it returns here and
            // does not post itself again.
            if (!mRunning) {
                return;
            }
            if (!mPaused) {
                mPlayTime++;
            }
            // While paused, the listener is still called every second, with the same play time
            // each time.
            if (mListener != null) {
                mListener.onUpdater(mPlayTime, mPlayStartTime, mLiveStartTime);
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public LiveTimeUpdater(Context context, AliyunLiveTimeShift source) {
    }

    public void setUpdaterListener(IAliyunVodPlayer.OnTimeShiftUpdaterListener listener) {
        mListener = listener;
    }

    /**
     * Where the next startUpdater begins playing; -1 means at the live edge.
     */
    public void setStartPlayTime(long time) {
        mStartPlayTime = time;
    }

    public long getLiveTime() {
        return System.currentTimeMillis() / 1000;
    }

    public long getPlayTime() {
        return mPlayTime;
    }

    public void startUpdater() {
        // Drops any pending tick, so a second startUpdater does not leave two loops running, which
        // would advance the play clock twice a second.
        mHandler.removeCallbacks(mTick);
        mLiveStartTime = getLiveTime();
        // With no start time and a live clock of 1000, the listener sees 1001, 1002 and so on;
        // with a start time of 900 it sees 901, 902 while liveStartTime stays at 1000.
        mPlayStartTime = mStartPlayTime > 0 ? mStartPlayTime : mLiveStartTime;
        mPlayTime = mPlayStartTime;
        mRunning = true;
        mPaused = false;
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void pauseUpdater() {
        mPaused = true;
    }

    /**
     * This does not restart a stopped loop; only startUpdater posts the tick again.
     */
    public void resumeUpdater() {
        mPaused = false;
    }

    public void stopUpdater() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
