/*
 * Gates player commands against a single tracked playback state for one AVMPlayer. Callers ask
 * canDo before acting; it only reads the state, logs the decision, and on refusal also dumps the
 * current call stack. The state changes only through the package-private setPlayerState, so code
 * in this package must call it after each transition, or canDo judges against a stale state.
 */
package com.aliyun.vodplayer.core;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.avmplayer.AVMPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class PlayerStateChecker {

    private static final String TAG = PlayerStateChecker.class.getSimpleName();
    /**
     * Starts as Idle, so before any setPlayerState call only Prepare, Stop, Release and NoLimit
     * pass the check.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState = IAliyunVodPlayer.PlayerState.Idle;
    /**
     * Set via setId and used only to tag log messages.
     */
    private String sourceId;
    private AVMPlayer avmPlayer;

    /**
     * Package-private, so only classes in this package can name an action to check.
     */
    enum PlayerAction {
        Prepare,
        Start,
        Pause,
        Release,
        Stop,
        Seek,
        ChangeQuality,
        NoLimit
    }

    public PlayerStateChecker(AVMPlayer avmPlayer) {
        this.avmPlayer = avmPlayer;
    }

    public void setId(String id) {
        this.sourceId = id;
    }

    /**
     * Returns false for a null action, and because the switch has no default, any state not listed
     * under an action is refused. Example: with state Paused, Pause gives false while Start or
     * Seek gives true.
     */
    public boolean canDo(PlayerAction action) {
        boolean result = false;
        if (action != null) {
            switch (action) {
                case Prepare:
                    // Prepare is refused from Prepared, Started, Paused and Error, as well as from
                    // any state not listed here.
                    if (this.mPlayerState == IAliyunVodPlayer.PlayerState.Idle ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Stopped ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Replay ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.ChangeQuality ||
                            // 播放完成后可以直接prepare
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Completed ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.SeekLive
                    ) {
                        result = true;
                    }
                    break;
                case Start:
                    // Start also passes while already Started, so a repeated start call is not
                    // refused.
                    if (this.mPlayerState == IAliyunVodPlayer.PlayerState.Prepared ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Paused ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                        result = true;
                    }
                    break;
                case Seek:
                    if (this.mPlayerState == IAliyunVodPlayer.PlayerState.Started ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Paused ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Prepared) {
                        result = true;
                    }
                    break;
                case ChangeQuality:
                    // Unlike Seek, ChangeQuality also passes from Stopped and Error.
                    if (this.mPlayerState == IAliyunVodPlayer.PlayerState.Prepared ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Started ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Paused ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Stopped ||
                            this.mPlayerState == IAliyunVodPlayer.PlayerState.Error) {
                        result = true;
                    }
                    break;
                case Pause:
                    // Pause passes only from Started; pausing an already Paused player is refused
                    // and logged.
                    if (this.mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                        result = true;
                    }
                    break;
                case Release:
                // Release and Stop share one branch and pass in every state, Error included.
                case Stop:
                    result = true;
                    break;
                case NoLimit:
                    // 除错误状态外均允许
                    if (this.mPlayerState != IAliyunVodPlayer.PlayerState.Error) {
                        result = true;
                    }
                    break;
            }
        }
        // A refusal logs a warning naming the player, state, action and id, then one debug line
        // per stack frame of the calling thread to show where the call came from.
        if (!result) {
            VcPlayerLog.w(TAG, "播放器 " + this.avmPlayer + " 无法在" + this.mPlayerState + "状态下进行" + action + "的操作 ， id = " + this.sourceId);
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                VcPlayerLog.d(TAG, "播放器 " + this.avmPlayer + " , [Stack] " + element.toString());
            }
        } else {
            VcPlayerLog.d(TAG, "播放器" + this.avmPlayer + " 进行操作：" + action + " ， id = " + this.sourceId);
        }
        return result;
    }

    /**
     * 设置播放器状态，切换到Prepared时打印调用栈。
     */
    void setPlayerState(IAliyunVodPlayer.PlayerState state) {
        // Stores the state without checking the transition, so any state may follow any other.
        this.mPlayerState = state;
        VcPlayerLog.d(TAG, "切换播放器 " + this.avmPlayer + " 状态 为：" + this.mPlayerState + " ， id = " + this.sourceId);

        // Other transitions log only the single line above.
        if (state == IAliyunVodPlayer.PlayerState.Prepared) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                VcPlayerLog.d(TAG, "切换播放器 " + this.avmPlayer + " , [Stack] " + element.toString());
            }
        }
    }

    /**
     * Every read is logged at debug level, so polling adds one log line per call.
     */
    public IAliyunVodPlayer.PlayerState getPlayerState() {
        VcPlayerLog.d(TAG, "获取播放器 " + this.avmPlayer + " 状态 为：" + this.mPlayerState + " ， id = " + this.sourceId);
        return mPlayerState;
    }
}
