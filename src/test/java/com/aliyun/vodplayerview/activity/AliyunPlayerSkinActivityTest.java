/*
 * Robolectric tests of the video player screen. One starts a training video from TrainDetail, then
 * pauses, resumes and seeks it near its end until it completes. The other opens an unknown video
 * ID with a real token and expects the play error state and toast.
 */
package com.aliyun.vodplayerview.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.approvalprocess.AppTestSupport;
import android.approvalprocess.R;
import android.approvalprocess.TrainDetail;
import android.approvalprocess.api.ApiService;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.library.util.rx.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerSkinActivityTest extends AppTestSupport {

    /**
     * Reads the current text of a TextView on the screen.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void trainingVideoPlaysPausesSeeksAndCompletes() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // TrainDetail receives its training as JSON under "Traindetail".
        Intent open = new Intent(menu, TrainDetail.class).putExtra("Traindetail", "{\"ID\":\"T1\"}");
        TrainDetail detail = Robolectric.buildActivity(TrainDetail.class, open).setup().get();
        View study = detail.findViewById(R.id.btStudyButton);
        // The study button becomes visible only after the training has loaded.
        waitFor(() -> study.getVisibility() == View.VISIBLE);
        study.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("V1001", intent.getStringExtra("VIDEOID"));
        AliyunPlayerSkinActivity player = Robolectric.buildActivity(AliyunPlayerSkinActivity.class, intent).setup().get();

        // A duration of 01:35 is 95 seconds, or 95000 ms, which is the scale of the seek below.
        waitFor(() -> "01:35".equals(text(player, R.id.tv_duration)));
        Button play = player.findViewById(R.id.btn_play);
        // While playing, the button shows "暂停", and once paused it shows "播放".
        waitFor(() -> "暂停".equals(play.getText().toString()));
        play.performClick();
        assertEquals("播放", play.getText().toString());
        play.performClick();
        SeekBar seek = player.findViewById(R.id.seek_bar);
        // 94000 ms leaves one second of the 95-second video.
        seek.setProgress(94000);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly
        // to commit the seek.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        waitFor(() -> "播放完成".equals(text(player, R.id.tv_player_state)));
        // After completion, the button offers a replay ("重播").
        assertEquals("重播", play.getText().toString());
    }

    @Test
    public void unknownVideoShowsThePlayError() throws Exception {
        Activity menu = login(launch(), "zhangsan", "Pass1234");
        // A real token for user 1001 is fetched synchronously, so the only fault left is the
        // unknown video ID.
        String token = RetrofitUtils.getInstance().create(ApiService.class).getVodToken("1001").blockingFirst().string();
        Intent intent = new Intent(menu, AliyunPlayerSkinActivity.class).putExtra("VIDEOID", "V9999").putExtra("TOKEN", token);
        AliyunPlayerSkinActivity player = Robolectric.buildActivity(AliyunPlayerSkinActivity.class, intent).setup().get();
        // The player's state text must reach the failure state "播放失败", and the request error is
        // also shown as a toast.
        waitFor(() -> "播放失败".equals(text(player, R.id.tv_player_state)));
        assertEquals("请求点播服务出错", ShadowToast.getTextOfLatestToast());
    }
}
