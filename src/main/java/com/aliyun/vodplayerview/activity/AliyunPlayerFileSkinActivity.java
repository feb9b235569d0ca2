package com.aliyun.vodplayerview.activity;

import android.text.TextUtils;

import com.aliyun.vodplayer.media.AliyunLocalSource;

/**
 * 文件视频播放界面: the player screen for rows that carry a file besides the VOD id. The video
 * VIDEOID (with TOKEN) plays when given; otherwise the source URL is played directly.
 */
public class AliyunPlayerFileSkinActivity extends AliyunPlayerSkinActivity {

    @Override
    protected boolean prepare() {
        if (super.prepare()) {
            return true;
        }
        String url = getIntent().getStringExtra("URL");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(url);
        mPlayer.prepareAsync(builder.build());
        return true;
    }
}
