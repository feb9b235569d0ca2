/*
 * Holds what a player needs to fetch a video by id with an access key pair: quality, forced
 * quality, play key, format, title, size and region. AliyunDataSourceBuilder collects these values
 * through setters, and build copies them into a new instance through the protected constructor. Of
 * this class's own methods, only setTitle changes a field after that. When no access key id was
 * set, build first looks one up in the application's manifest meta-data. The class is marked
 * deprecated.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;

/**
 * @deprecated 该类已废弃。
 */
@Deprecated
public class AliyunDataSource {


    private String mAki = null; //accessKeyId
    private String mAks = null; //accessKeySecret
    private String mVid = null; //videoId
    private String mPlayKey= null;
    private String mQuality; // LD SD HD OD
    private boolean mForceQuality = false;
    private String mFormat;
    private String mTitle = null;
    private int mSize = 0;
    private String mRegion = null;


    /**
     * Copies each builder field once, so later setter calls on the same builder never reach an
     * instance that was already built.
     */
    protected AliyunDataSource(AliyunDataSourceBuilder builder){
        mAki = builder.mAki;
        mAks = builder.mAks;
        mVid = builder.mVid;
        mQuality = builder.mQuality;
        mPlayKey = builder.mPlayKey;
        mForceQuality = builder.mForceQuality;
        mFormat = builder.mFormat;
        mTitle = builder.mTitle;
        mSize = builder.mSize;
        mRegion = builder.mRegion;
    }

    public String getTitle(){
        return mTitle;
    }

    public void setTitle(String title){
        mTitle = title;

    }

    public String getAccessKeyId() {
        return mAki;
    }

    public String getVideoId() {
        return mVid;
    }

    public String getQuality(){
        return mQuality;
    }

    public String getPlayKey(){ return mPlayKey;}

    public boolean isForceQuality(){
        return mForceQuality;
    }

    public String getFormat(){
        return mFormat;
    }

    public String getAccessKeySecret(){
        return mAks;
    }

    public int getSize(){ return mSize; }

    public String getRegion(){
        return mRegion;
    }


    /**
     * Quality starts as "OD" here, so a source built without setQuality reports that value, while
     * the other strings start null and size starts at 0.
     */
    public static class AliyunDataSourceBuilder{
        private static final String TAG = AliyunDataSourceBuilder.class.getSimpleName();
        /**
         * Key of the manifest meta-data entry that build reads when no access key id was set.
         */
        public static final String ACCESS_KEY_ID = "aliyun_access_key_id";
        private Context mContext;

        private String mAki = null; //accessKeyId
        private String mAks = null; //accessKeySecret
        private String mVid = null; //videoId
        private String mQuality = "OD"; // LD SD HD OD
        private String mPlayKey= null;
        private String mFormat;
        private int mSize = 0;
        private String mRegion = null;

        private String mTitle = null;
        private boolean mForceQuality = false;

        /**
         * Keeps the application context rather than the one passed in, so the builder does not
         * hold on to an activity; a null context throws here.
         */
        public AliyunDataSourceBuilder(Context context) {
            mContext = context.getApplicationContext();
        }

        public String getTitle(){
            return mTitle;
        }

        public void setTitle(String title){
            mTitle = title;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.mAki = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.mAks = accessKeySecret;
        }

        public void setVideoId(String videoId) {
            this.mVid = videoId;
        }

        public void setQuality(String quality){

            this.mQuality = quality;
        }

        public void setForceQuality(boolean force){
            this.mForceQuality = force;
        }

        public void setPlayKey(String playKey){
            this.mPlayKey = playKey;
        }

        public void setFormat(String format){
            this.mFormat = format;
        }

        public void setSize(int size){ this.mSize = size; }

        public void setRegion(String region){
            this.mRegion = region;
        }


        public AliyunDataSource build() {
            // 未设置accessKeyId时，从AndroidManifest的meta-data中读取
            if (TextUtils.isEmpty(mAki)) {
                try {
                    ApplicationInfo appInfo = mContext.getPackageManager()
                            .getApplicationInfo(mContext.getPackageName(),
                                    PackageManager.GET_META_DATA);
                    // A missing key makes getString return null, and a manifest with no meta-data
                    // at all leaves metaData null; the exception that follows lands in the catch,
                    // which logs it and sets the id to null.
                    mAki = appInfo.metaData.getString(ACCESS_KEY_ID);
                } catch (Exception e) {
                    VcPlayerLog.e(TAG, "e : " + e.getMessage());
                    mAki = null;
                }
            }
            return new AliyunDataSource(this);
        }
    }



}
