/*
 * Carries what a player needs to play a video by id with a temporary play auth: quality, forced
 * quality, format, size, region, encryption flag and title. AliyunPlayAuthBuilder gathers these
 * values through setters, and build copies them into a new instance through the private
 * constructor. After that, only the encryption flag and the title can change. When no title was
 * set, getTitle asks AuthPlayInfo for one.
 */
package com.aliyun.vodplayer.media;

import android.text.TextUtils;

import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;

/**
 * 点播视频播放临时鉴权的信息
 */
public class AliyunPlayAuth {

    private String mVid = null; //videoId
    private String mQuality = null; // LD SD HD OD
    private String mPlayAuth = null;
    private boolean mForceQuality = false;
    private String mForamt = null;
    private String mTitle = null;
    private int mSize = 0;
    /**
     * The constructor always overwrites this default with the builder's value, which starts with
     * the same default.
     */
    private String mRegion = "cn-shanghai";
    private int isEncripted = 0;


    /**
     * Each field is copied once, so later builder changes leave an instance that was already built
     * untouched.
     */
    private AliyunPlayAuth(AliyunPlayAuthBuilder builder){

        mVid = builder.mVid;
        mQuality = builder.mQuality;
        mPlayAuth = builder.mPlayAuth;
        mForceQuality = builder.mForceQuality;
        mForamt = builder.mFormat;
        mSize = builder.mSize;
        isEncripted = builder.isEncripted;
        mTitle = builder.mTitle;
        mRegion = builder.mRegion;
    }

    public int getIsEncripted() {
        return isEncripted;
    }

    public void setIsEncripted(int isEncripted) {
        this.isEncripted = isEncripted;
    }

    public String getTitle(){
        // Both null and "" count as unset, and the fallback is looked up again on each call rather
        // than stored in mTitle.
        if(TextUtils.isEmpty(mTitle)){
            return AuthPlayInfo.getTitle(this);
        }
        return mTitle;
    }

    public void setTitle(String title){
        mTitle = title;

    }

    public String getVideoId() {
        return mVid;
    }

    public String getQuality(){
        return mQuality;
    }

    public String getPlayAuth(){ return mPlayAuth;}

    public boolean isForceQuality(){
        return mForceQuality;
    }

    public String getFormat(){
        return mForamt;
    }

    public int getSize(){ return mSize; }

    public String getRegion(){
        return mRegion;
    }

    public static class AliyunPlayAuthBuilder{
        private String mVid = null; //videoId
        private String mQuality = null; // LD SD HD OD
        private String mPlayAuth = null;
        private boolean mForceQuality = false;
        private String mFormat = null;
        private int  mSize = 0 ;
        /**
         * Calling setRegion(null) replaces this default with null, because the constructor copies
         * the value unchanged.
         */
        private String mRegion = "cn-shanghai";
        private int isEncripted = 0;
        private String mTitle = null;

        public int getIsEncripted() {
            return isEncripted;
        }

        public void setIsEncripted(int isEncripted) {
            this.isEncripted = isEncripted;
        }

        public String getTitle(){
            return mTitle;
        }

        public void setTitle(String title){
            mTitle = title;
        }


        public void setVid(String vid) {
            this.mVid = vid;
        }

        /**
         * Stored as given, with no check against any list of quality names; unlike the data source
         * builder, quality starts null here.
         */
        public void setQuality(String quality){

            this.mQuality = quality;
        }

        public void setForceQuality(boolean force){
            this.mForceQuality = force;
        }

        public void setPlayAuth(String playAuth){
            this.mPlayAuth = playAuth;
        }

        public void setFormat(String format){
            this.mFormat = format;
        }

        public void setSize(int size){ this.mSize = size; }

        public void setRegion(String region){
            this.mRegion = region;
        }


        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }

}
