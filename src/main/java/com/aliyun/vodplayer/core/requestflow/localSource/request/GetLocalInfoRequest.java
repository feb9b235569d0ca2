/*
 * Resolves a local source into a LocalMediaInfo and reports it through the listener given to the
 * base request. runInBackground only checks that the source path is non-empty, then reports
 * success with the path as URL and a fixed mp4 format. generateLocalMedia reads duration, size,
 * title and cover from the file through MediaMetadataRetriever into the same mLocalMediaInfo,
 * which must already have been created.
 */
package com.aliyun.vodplayer.core.requestflow.localSource.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.core.requestflow.localSource.bean.LocalMediaInfo;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.BitmapUtils;

import java.io.File;

public class GetLocalInfoRequest extends BaseRequest {

    private AliyunLocalSource mLocalSource;
    private LocalMediaInfo mLocalMediaInfo;

    public GetLocalInfoRequest(Context ctx, AliyunLocalSource localSource, OnRequestListener<LocalMediaInfo> listener) {
        super(ctx, listener);
        mLocalSource = localSource;
    }

    @Override
    public void runInBackground() {
        // A null or empty path fails with the data-error code, its description for the current
        // context and empty info, and no media info is built.
        if (TextUtils.isEmpty(mLocalSource.getSource())) {
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
            return;
        }

        mLocalMediaInfo = new LocalMediaInfo();
        mLocalMediaInfo.url = mLocalSource.getSource();
        // The format is mp4 whatever the file really contains.
        mLocalMediaInfo.format = "mp4";

        sendSuccessResult(mLocalMediaInfo, "");
    }

    private void generateLocalMedia() {

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            String path = mLocalSource.getSource();
            mmr.setDataSource(path);
            String tmp = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-numeric duration ends as 0, because Integer.valueOf throws on null
            // or bad text and the catch resets it.
            int time = 0;
            try {
                time = Integer.valueOf(tmp);
            } catch (Exception e) {
                time = 0;
            }
            mLocalMediaInfo.duration = time;

            tmp = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int height = 0;
            // Height and width first check for empty text, then also fall back to 0 if parsing
            // fails.
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    height = Integer.valueOf(tmp);
                } catch (Exception e) {
                    height = 0;
                }
            }
            mLocalMediaInfo.height = height;

            tmp = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int width = 0;
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    width = Integer.valueOf(tmp);
                } catch (Exception e) {
                    width = 0;
                }
            }
            mLocalMediaInfo.width = width;


            // The title falls back in order: the source's own title, then the file's metadata
            // title, then the file name of the path.
            String title = mLocalSource.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            }
            if (TextUtils.isEmpty(title)) {
                File file = new File(path);
                title = file.getName();
            }
            mLocalMediaInfo.title = title;

            String coverPath = mLocalSource.getCoverPath();
            if (TextUtils.isEmpty(coverPath)) {
                Bitmap bitmap = mmr.getFrameAtTime();
                if (bitmap != null) {
                    File file = new File(path);
                    // A frame from getFrameAtTime is written out, named after the title, into the
                    // video's parent folder, and the returned path becomes the cover.
                    coverPath = BitmapUtils.bitmap2File(bitmap, mLocalMediaInfo.title, file.getParentFile().getAbsolutePath());
                }

            }
            mLocalMediaInfo.coverPath = coverPath;
        } catch (RuntimeException e) {
            //ignore
        } finally {
            try {
                // Runs in finally so the retriever is freed even when a runtime failure, such as
                // setDataSource rejecting the path, stops reading with only the fields filled so
                // far.
                mmr.release();
            } catch (Exception e) {
                //ignore
            }
        }

    }

    @Override
    public void stopInner() {

    }
}
