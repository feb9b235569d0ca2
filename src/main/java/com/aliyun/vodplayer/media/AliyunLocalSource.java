/*
 * Describes a local file to play, along with a title and a cover path. The constructor is private,
 * so instances come only from AliyunLocalSourceBuilder. Its setters fill fields that build copies
 * into a new source, and nothing changes those fields afterwards.
 */
package com.aliyun.vodplayer.media;

/**
 * local media source
 */
public class AliyunLocalSource {

    private String mPath;
    private String mTitle;
    private String mCoverPath;

    private AliyunLocalSource(AliyunLocalSourceBuilder builder){
        mPath = builder.mPath;
        mCoverPath = builder.mCoverPath;
        mTitle = builder.mTitle;
    }

    /**
     * Returns the path given to the builder's setSource, or null if setSource was never called.
     */
    public  String getSource(){
        return mPath;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public String getTitle(){
        return mTitle;
    }


    public static class AliyunLocalSourceBuilder{

        private String mPath;
        private String mTitle;
        private String mCoverPath;

        public void setSource(String source){
            mPath = source;
        }

        public void setCoverPath(String coverPath){
            mCoverPath = coverPath;
        }

        public void setTitle(String title){
            mTitle = title;

        }

        public AliyunLocalSource build(){
            return new AliyunLocalSource(this);
        }
    }
}
