/*
 * A mutable holder whose constructor takes no arguments. Each of its seven fields has its own
 * getter and setter, which store and return the value unchanged, and mForceQuality starts as
 * false.
 */
package com.aliyun.vodplayer.media;

/**
 * 用 STS 临时账号（AccessKeyId、AccessKeySecret、SecurityToken）播放或下载一个点播视频。
 * A plain holder like AliyunVidSource: every field is null (or false) until set. A null region
 * means cn-shanghai to the requests.
 */
public class AliyunVidSts {

    private String mVid;
    /**
     * These three form the STS credential. The request code needs them separately: ParamsUtil uses
     * a secret as its HMAC key, PublicParams takes an access key id, and VidStsParams takes a
     * security token.
     */
    private String mAcId;
    private String mAkSceret;
    private String mSecurityToken;
    private String mRegion;
    private String mQuality;
    private boolean mForceQuality;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getAcId() {
        return mAcId;
    }

    public void setAcId(String acId) {
        mAcId = acId;
    }

    public String getAkSceret() {
        return mAkSceret;
    }

    public void setAkSceret(String akSceret) {
        mAkSceret = akSceret;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        mSecurityToken = securityToken;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public boolean isForceQuality() {
        return mForceQuality;
    }

    public void setForceQuality(boolean forceQuality) {
        mForceQuality = forceQuality;
    }
}
