/*
 * Holds the credential and endpoint strings of a play response: an access key pair, auth info,
 * region, play domain and security token. Instances come only from getInfoFromJson, which copies
 * each value from the JSON key of the same name. The getters then expose the values read-only, as
 * there are no setters.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

/**
 * StsInfo信息
 */
public class SaasPlayInfo {

    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mAuthInfo;
    private String mRegion;
    private String mPlayDomain;
    private String mSecurityToken;

    private SaasPlayInfo() {
    }

    /**
     * Returns null for a null object, so callers must check the result before using any getter.
     */
    public static SaasPlayInfo getInfoFromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        SaasPlayInfo playInfo = new SaasPlayInfo();
        playInfo.mAccessKeyId = JsonUtil.getString(jsonData, "AccessKeyId");
        playInfo.mAccessKeySecret = JsonUtil.getString(jsonData, "AccessKeySecret");
        playInfo.mAuthInfo = JsonUtil.getString(jsonData, "AuthInfo");
        playInfo.mRegion = JsonUtil.getString(jsonData, "Region");
        playInfo.mPlayDomain = JsonUtil.getString(jsonData, "PlayDomain");
        playInfo.mSecurityToken = JsonUtil.getString(jsonData, "SecurityToken");

        return playInfo;
    }

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public String getAuthInfo() {
        return mAuthInfo;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getPlayDomain() {
        return mPlayDomain;
    }
}
