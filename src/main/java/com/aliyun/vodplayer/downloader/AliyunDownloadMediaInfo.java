/*
 * A mutable record of one download item with plain getters and setters, plus two static methods
 * that turn a list of items into a JSON array string and back. getJsonFromInfos writes each field
 * under a fixed key, and getInfosFromJson reads the same keys, so a list survives a round trip,
 * except that a null status comes back as Prepare. If a key is renamed on only one side, that
 * field reads back as null or 0.
 */
package com.aliyun.vodplayer.downloader;

import com.alivc.player.VcPlayerLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个下载项：视频 id、清晰度、格式、是否加密唯一确定它；另有保存路径、进度和状态。
 * 下载中的状态以 JSON 列表存进保存目录里的 .info 文件（见 InfoSaveHelper）。
 */
public class AliyunDownloadMediaInfo {

    private static final String TAG = "AliyunDownloadMediaInfo";

    /**
     * Status is stored by name(), so if a constant is renamed, items saved under the old name load
     * as Prepare.
     */
    public enum Status {
        Prepare, Wait, Start, Stop, Complete, Error
    }

    private String mVid;
    private String mQuality;
    private String mFormat;
    private String mTitle;
    private String mCoverUrl;
    private String mSavePath;
    private int mDuration;
    private long mSize;
    private int mProgress;
    private int mDownloadIndex;
    private int mEncripted;
    private Status mStatus;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    /**
     * Index of the next m3u8 segment, so an m3u8 download resumes where it stopped.
     */
    public int getDownloadIndex() {
        return mDownloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        mDownloadIndex = downloadIndex;
    }

    /**
     * 1 encrypted, 0 not.
     */
    public int isEncripted() {
        return mEncripted;
    }

    public void setEncripted(int encripted) {
        mEncripted = encripted;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public static String getJsonFromInfos(List<AliyunDownloadMediaInfo> infos) {
        JSONArray array = new JSONArray();
        try {
            // infos must not be null; an empty list gives "[]".
            for (AliyunDownloadMediaInfo info : infos) {
                JSONObject json = new JSONObject();
                json.put("vid", info.mVid);
                json.put("quality", info.mQuality);
                json.put("format", info.mFormat);
                json.put("title", info.mTitle);
                json.put("coverUrl", info.mCoverUrl);
                json.put("savePath", info.mSavePath);
                json.put("duration", info.mDuration);
                json.put("size", info.mSize);
                json.put("progress", info.mProgress);
                json.put("downloadIndex", info.mDownloadIndex);
                json.put("encripted", info.mEncripted);
                // org.json treats putting a null value as removing the key, so a null status
                // leaves no status entry, and reading it back gives Prepare.
                json.put("status", info.mStatus == null ? null : info.mStatus.name());
                array.put(json);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop early; the array keeps the items added before it and
            // is still returned.
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }
        return array.toString();
    }

    /**
     * null for empty or unreadable text; an unknown status is read as Prepare.
     */
    public static List<AliyunDownloadMediaInfo> getInfosFromJson(String jsonStr) {
        // Text that is only whitespace counts as empty.
        if (jsonStr == null || jsonStr.trim().isEmpty()) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(jsonStr);
            List<AliyunDownloadMediaInfo> infos = new ArrayList<AliyunDownloadMediaInfo>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object, and then the whole result
                // is null rather than the items read so far.
                JSONObject json = array.getJSONObject(i);
                AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                // A missing text key stays null instead of becoming an empty string, which matches
                // the fields that were null when saved.
                info.mVid = json.optString("vid", null);
                info.mQuality = json.optString("quality", null);
                info.mFormat = json.optString("format", null);
                info.mTitle = json.optString("title", null);
                info.mCoverUrl = json.optString("coverUrl", null);
                info.mSavePath = json.optString("savePath", null);
                // A missing number reads as 0, and so does a text value that is not a number.
                info.mDuration = json.optInt("duration");
                info.mSize = json.optLong("size");
                info.mProgress = json.optInt("progress");
                info.mDownloadIndex = json.optInt("downloadIndex");
                info.mEncripted = json.optInt("encripted");
                try {
                    // A missing status makes optString return "", and valueOf("") throws, so the
                    // catch sets Prepare; names are matched case-sensitively, so "stop" also
                    // becomes Prepare.
                    info.mStatus = Status.valueOf(json.optString("status"));
                } catch (IllegalArgumentException e) {
                    info.mStatus = Status.Prepare;
                }
                infos.add(info);
            }
            return infos;
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            return null;
        }
    }
}
