/*
 * Mutable bean for playing a video by id. It offers plain getters and setters over the id,
 * quality, forced-quality flag, domain, HLS URI token, title, cover URL and a set of auth fields.
 * It has no builder and no checks, so each string stays null and the flag stays false until its
 * setter is called.
 */
package com.aliyun.vodplayer.media;

/**
 * 注意：AliyunVidSource ，AliyunVidSts，AliyunVidToken这三个类里面都有的字段，根据鉴权方式填写一个即可
 */
public class AliyunVidSource {
    private String mVid;
    private String mQuality;
    private String mDomain;
    private String mHlsUriToken;
    private boolean mFourceQuality;
    private String mTitle;
    private String mCoverUrl;





    public String getVid(){

        return mVid;
    }

    public void setVid(String vid){
        mVid = vid;
    }

    //权限验证
    private String mAcId;
    /**
     * Each of these auth setters stores its value on its own, with nothing tying the fields
     * together, so fields for the auth methods not in use simply stay null.
     */
    private String mAckey;
    private String mStsToken;
    private String mDomainRegion;
    private String mAuthInfo;

    public String getAcId(){
        return mAcId;
    }

    public void setAcId(String acId) {
        mAcId = acId;
    }

    public String getAcKey(){
        return mAckey;
    }

    public void setAcKey(String ackey){
        this.mAckey = ackey;
    }

    public String getStsToken(){
        return mStsToken;
    }

    public void setStsToken(String stsToken){
        this.mStsToken = stsToken;
    }

    public String getDomainRegion(){
        return mDomainRegion;
    }

    /**
     * The parameter shadows the field, so the assignment must go through this to reach the field;
     * without this, the parameter would be assigned to itself.
     */
    public void setDomainRegion(String mDomainRegion){
        this.mDomainRegion = mDomainRegion;
    }

    public String getAuthInfo(){
        return mAuthInfo;
    }

    public void setAuthInfo(String mAuthInfo){
        this.mAuthInfo = mAuthInfo;
    }

    public boolean isFourceQuality(){
        return mFourceQuality;
    }

    public void setFourceQuality(boolean fource){
        mFourceQuality = fource;
    }

    public String getQuality(){
        return mQuality;
    }

    public void setQuality(String mQuality){
        this.mQuality = mQuality;
    }

    public String getDomain(){
        return mDomain;
    }

    public void setDomain(String mDomain){
        this.mDomain = mDomain;
    }

    public String getHlsUriToken() { return mHlsUriToken; }

    public void setHlsUriToken(String hlsUriToken){
        this.mHlsUriToken = hlsUriToken;
    }

    public String getTitle(){
        return mTitle;
    }

    public void setTitle(String title){
        mTitle = title;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }
}
