/*
 * Holds one playable stream of a video: its URL, size, resolution, bitrate, format, definition,
 * download type and encryption data, parsed from one element of a PlayInfo JSON array.
 * getInfoArrayFromJson is the public entry from JSON and hands each element to the private
 * getInfoFromJson. copyFrom makes a separate instance, and setters let callers change some fields
 * after parsing.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfo
{
    private final static String TAG = "PlayInfo";

    /**
     * Only this value of mEncryption counts as encrypted; the default 0, or any other number,
     * makes isEncryption false.
     */
    private final static int ENCRYPTION = 1;
    
    public static final String DOWNLOAD_ENCRYPTION = "Encryption";
    public static final String DOWNLOAD_NORMAL = "Normal";

    private String mDefinition;
    private String mFormat;
    private String mUrl;
    private String mActivityName;
    private int mDuration;
    private int mHeight;
    private int mFps;
    private int mWidth;
    private long mSize;
    private int mEncryption = 0;
    /**
     * Rand and plaintext stay empty strings unless the parsed Encrypt value is 1.
     */
    private String mRand = "";
    private String mPlainText = "";
    private double mBitrate;
    
    private String mStreamType;
    private String mJobId;
    /**
     * Empty by default, so canDownload returns false unless parsing sets one of the two download
     * constants.
     */
    private String mDownloadType = "";
    /**
     * getInfoFromJson and copyFrom both overwrite this default.
     */
    private int mEncryptionType = 1;

    /**
     * Copies every field into a new instance; all fields are primitives or strings, so the copy
     * shares no mutable state with the source. A null source gives null.
     */
    public static PlayInfo copyFrom(PlayInfo dest){
        if (null == dest){
            return null;
        }
        PlayInfo playInfo = new PlayInfo();
        playInfo.mActivityName = dest.mActivityName;
        playInfo.mDuration = dest.mDuration;
        playInfo.mHeight = dest.mHeight;
        playInfo.mUrl = dest.mUrl;
        playInfo.mFps = dest.mFps;
        playInfo.mWidth = dest.mWidth;
        playInfo.mBitrate = dest.mBitrate;
        playInfo.mSize = dest.mSize;
        playInfo.mFormat = dest.mFormat;
        playInfo.mDefinition = dest.mDefinition;
        playInfo.mEncryption = dest.mEncryption;
        playInfo.mRand = dest.mRand;
        playInfo.mPlainText = dest.mPlainText;
        playInfo.mStreamType = dest.mStreamType;
        playInfo.mJobId = dest.mJobId;
        playInfo.mDownloadType = dest.mDownloadType;
        playInfo.mEncryptionType = dest.mEncryptionType;
        return playInfo;
    }
    public static List<PlayInfo> getInfoArrayFromJson(JSONArray jsonArray)
    {

        // A null array gives null, not an empty list, so callers must tell the two cases apart.
        if (null == jsonArray)
        {
            VcPlayerLog.w(TAG, "jsonArray == null ");
            return null;
        }

        List<PlayInfo> array = new ArrayList<PlayInfo>();
        int nLen = jsonArray.length();
        VcPlayerLog.w(TAG, "getInfoArrayFromJson() length = " + nLen);

        for (int i = 0; i < nLen; ++i)
        {
            try
            {
                // An element that is not a JSON object makes getJSONObject throw; the error is
                // logged and the element skipped. For example, three elements with one bare number
                // yield a two-item list.
                PlayInfo item = getInfoFromJson(jsonArray.getJSONObject(i));
                if (null != item)
                {
                    VcPlayerLog.w(TAG, "getInfoArrayFromJson() add = " + item.getURL());
                    array.add(item);
                }
            }
            catch (JSONException e)
            {
                VcPlayerLog.e(TAG, "e : " + e.getMessage());
            }
        }

        VcPlayerLog.w(TAG, "getInfoArrayFromJson() return length = " + array.size());
        return array;
    }

    private static PlayInfo getInfoFromJson(JSONObject json)
    {
        if (null == json)
            return null;

        PlayInfo info = new PlayInfo();
        // Most numeric and text fields pass JsonUtil both a capitalised and a lower-case key name;
        // activityName, downloadType and encryptionType use a single lower-case key.
        info.mDuration = JsonUtil.getInt(json, "Duration", "duration");
        info.mHeight = JsonUtil.getInt(json, "Height", "height");
        info.mUrl = JsonUtil.getString(json, "PlayURL", "Url");
        info.mFps = JsonUtil.getInt(json, "Fps", "fps");
        info.mWidth = JsonUtil.getInt(json, "Width", "width");
        info.mBitrate = JsonUtil.getDouble(json, "Bitrate", "bitrate");
        info.mSize = JsonUtil.getLong(json, "Size", "size");
        
        info.mStreamType = JsonUtil.getString(json, "StreamType", "streamType");
        info.mJobId = JsonUtil.getString(json, "JobId", "jobId");

        info.mFormat = JsonUtil.getString(json, "Format", "format");
        info.mDefinition = JsonUtil.getString(json, "Definition", "definition");
        info.mEncryption = JsonUtil.getInt(json, "Encrypt", "encryption");
        info.mActivityName = JsonUtil.getString(json, "activityName");
        info.mDownloadType = JsonUtil.getString(json, "downloadType");
        info.mEncryptionType = JsonUtil.getInt(json, "encryptionType");
        // Key material is read only for encrypted streams, matching the ENCRYPTION value that
        // isEncryption checks.
        if(info.mEncryption == 1){
            info.mRand = JsonUtil.getString(json, "Rand", "rand");
            info.mPlainText = JsonUtil.getString(json, "Plaintext", "plaintext");
        }

        return info;
    }

    public String getDefinition()
    {
        return mDefinition;
    }
    
    public void setDefinition(String definition){
    	mDefinition = definition;
    }

    public int getDuration()
    {
        return mDuration;
    }
    
    public void setDuraion(int duration){
    	mDuration = duration;
    }

    public String getURL()
    {
        return mUrl;
    }
    
    public void setUrl(String url){
    	mUrl = url;
    }

    public String getFormat()
    {
        return mFormat;
    }
    
    public void setFormat(String format){
    	mFormat = format;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Longer side of the frame, e.g. 1280 for 1280x720, or 1920 for a 1080x1920 portrait stream.
     */
    public int getMaxWH()
    {
        return Math.max(mWidth, mHeight);
    }
    
    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public String getActivityName()
    {
    	return mActivityName;
    }
    
    public void setActivityName(String activityName){
    	mActivityName = activityName;
    }
    
    public void setEncryption(int encryption){
    	mEncryption = encryption;
    }
    
    public boolean isEncryption(){
    	return mEncryption == ENCRYPTION;
    }
    
    public String getPlainText(){
    	return mPlainText;
    }
    
    public long getSize() {
        return mSize;
    }
    
    public String getRand(){
    	return mRand;
    }
    
    public double getBitrate(){
    	return  mBitrate;
    }

    public boolean canDownload() {
        // Calls equals on the constants, so a null download type returns false instead of
        // throwing; the match is case-sensitive.
        return DOWNLOAD_ENCRYPTION.equals(mDownloadType) || DOWNLOAD_NORMAL.equals(mDownloadType);
    }
    public String getDownloadType() {
        return mDownloadType;
    }

    public int getEncryptionType() {
        return mEncryptionType;
    }
    
    public int getFps(){
    	return mFps;
    }
    
    public String getJobId(){
    	return mJobId;
    }
}
