/*
 * onCreate binds the views, creates the AliyunVodPlayer and moves its prepared, completion and
 * error callbacks onto the UI thread. It then hands the player the surface once that exists and
 * calls the overridable prepare. onPrepared sizes the seek bar in milliseconds, starts playback
 * and begins a polling loop that copies the player position into the bar. togglePlay chooses its
 * action from the player state. onDestroy stops the loop and releases the player, leaving mPlayer
 * null, which the loop, onPrepared and the surface callbacks check for.
 */
package com.aliyun.vodplayerview.activity;

import android.approvalprocess.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.util.Locale;

/**
 * 视频播放界面: plays the VOD video VIDEOID with the play token TOKEN through AliyunVodPlayer on a
 * SurfaceView, with play/pause and a seek bar. SEEKER false (a video not yet watched to the end)
 * keeps the seek bar from being dragged; without the extra seeking is allowed.
 */
public class AliyunPlayerSkinActivity extends AppCompatActivity {
    private static final int PROGRESS_INTERVAL_MS = 500;

    /**
     * protected so that a subclass's prepare can hand the player a different kind of source.
     */
    protected AliyunVodPlayer mPlayer;
    private Button btnPlay;
    private TextView tvPosition;
    private TextView tvDuration;
    private TextView tvState;
    private SeekBar seekBar;
    private boolean seekable;
    /**
     * Set while the user drags the bar, so that the polling loop does not move the thumb away from
     * the position being chosen.
     */
    private boolean tracking;
    /**
     * Bound to the main looper, so progressTask runs on the UI thread, where it may touch views.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) {
                return;
            }
            if (!tracking) {
                // The position is in milliseconds, like the max set from getDuration in
                // onPrepared, so progress maps one to one. The int cast holds up to about 24 days.
                int position = (int) mPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                tvPosition.setText(formatTime(position));
            }
            // The task reposts itself, so the loop runs until onDestroy removes it or finds
            // mPlayer null.
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliyun_player_skin);
        btnPlay = findViewById(R.id.btn_play);
        tvPosition = findViewById(R.id.tv_position);
        tvDuration = findViewById(R.id.tv_duration);
        tvState = findViewById(R.id.tv_player_state);
        seekBar = findViewById(R.id.seek_bar);
        seekable = getIntent().getBooleanExtra("SEEKER", true);
        seekBar.setEnabled(seekable);
        seekBar.setOnSeekBarChangeListener(seekListener);
        btnPlay.setOnClickListener(v -> togglePlay());

        mPlayer = new AliyunVodPlayer(this);
        // Each callback goes through runOnUiThread before it touches any view.
        mPlayer.setOnPreparedListener(() -> runOnUiThread(this::onPrepared));
        mPlayer.setOnCompletionListener(() -> runOnUiThread(() -> {
            btnPlay.setText("重播");
            tvState.setText("播放完成");
        }));
        mPlayer.setOnErrorListener((what, extra, msg) -> runOnUiThread(() -> {
            // Play/pause stays disabled after an error until a later onPrepared enables it again.
            btnPlay.setEnabled(false);
            tvState.setText("播放失败");
            Toast.makeText(this, TextUtils.isEmpty(msg) ? "播放失败" : msg, Toast.LENGTH_SHORT).show();
        }));

        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mPlayer != null) {
                    // The holder exists only once the surface is created, so it is handed over
                    // here rather than in onCreate.
                    mPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mPlayer != null) {
                    mPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        tvState.setText("加载中...");
        // prepare runs last so that every listener and the surface callback are registered before
        // the asynchronous load can report back.
        if (!prepare()) {
            tvState.setText("没有可播放的视频");
        }
    }

    /**
     * Starts preparing the source the extras name; false when they name none.
     */
    protected boolean prepare() {
        String vid = getIntent().getStringExtra("VIDEOID");
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        builder.setVid(vid);
        builder.setPlayAuth(getIntent().getStringExtra("TOKEN"));
        mPlayer.prepareAsync(builder.build());
        return true;
    }

    private void onPrepared() {
        if (mPlayer == null) {
            return;
        }
        int duration = (int) mPlayer.getDuration();
        seekBar.setMax(duration);
        tvDuration.setText(formatTime(duration));
        tvState.setText("");
        btnPlay.setEnabled(true);
        // Playback starts once prepared (a replay starts by itself and does not come here).
        if (mPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
            mPlayer.start();
        }
        btnPlay.setText("暂停");
        // Removing the task first keeps a single loop running if onPrepared fires more than once.
        progressHandler.removeCallbacks(progressTask);
        progressHandler.post(progressTask);
    }

    private void togglePlay() {
        switch (mPlayer.getPlayerState()) {
            case Started:
                mPlayer.pause();
                btnPlay.setText("播放");
                break;
            case Paused:
                mPlayer.resume();
                btnPlay.setText("暂停");
                break;
            case Prepared:
                mPlayer.start();
                btnPlay.setText("暂停");
                break;
            case Completed:
                tvState.setText("");
                mPlayer.replay();
                btnPlay.setText("暂停");
                break;
            default:
                break;
        }
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Only drags update the label here, because the polling loop sets the label itself
            // when it moves the bar.
            if (fromUser) {
                tvPosition.setText(formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            tracking = false;
            if (seekable && mPlayer != null) {
                // The seek happens once, on release, with the final position. When seekable is
                // false the bar is disabled and this is skipped as well.
                mPlayer.seekTo(bar.getProgress());
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running player is paused, and nothing resumes it on return, so the user resumes
        // with the button, which now reads play.
        if (mPlayer != null && mPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            mPlayer.pause();
            btnPlay.setText("播放");
        }
    }

    @Override
    protected void onDestroy() {
        progressHandler.removeCallbacks(progressTask);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * mm:ss, or h:mm:ss from one hour on.
     */
    private static String formatTime(int ms) {
        // Example: 3,725,000 ms is 3725 s, so h=1, m=2, s=5, shown as 1:02:05. 65,000 ms shows as
        // 01:05, and a negative value clamps to 00:00.
        int seconds = Math.max(ms, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
