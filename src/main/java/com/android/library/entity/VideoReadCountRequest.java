package com.android.library.entity;

/**
 * 视频观看次数: sent as JSON, so the field names keep their capitalised spelling.
 */
public class VideoReadCountRequest {
    private String UserID;
    private String VideoID;
    private int ViewCount;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
}
