/*
 * Builds the action-specific query parameters for a PlayInfo call, which GetMediaInfoRequest
 * merges with the public parameters and signs into a GET URL.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GetMediaInfoParams {
    private String mMediaId;
    private String mAuthInfo;
    private String mSecurityToken;
    private String mPlayDomain;
    private String mEncryptRand;
    private String mHlsUriToken;

    public GetMediaInfoParams(String mediaId, String authInfo, String securityToken,
                              String playDomain, String encryptRand, String hlsUriToken) {
        this.mMediaId = mediaId;
        this.mAuthInfo = authInfo;
        this.mSecurityToken = securityToken;
        this.mPlayDomain = playDomain;
        this.mEncryptRand = encryptRand;
        this.mHlsUriToken = hlsUriToken;
    }

    /**
     * 获取params参数
     */
    public Map<String , String>getParams (){
        // Required keys are put even when their value is null, since HashMap accepts null values;
        // only PlayDomain and HlsUriToken are optional.
        Map<String , String >params= new HashMap<String, String>();
        params.put("Action" , "PlayInfo");
        params.put("MediaId" , mMediaId);
        params.put("Formats" , "mp4|m3u8|flv" );
        params.put("AuthInfo" , mAuthInfo);
        params.put("AuthTimeout" , "7200");
        params.put("Rand" , mEncryptRand);
        params.put("SecurityToken" ,mSecurityToken);
        // TextUtils.isEmpty is true for both null and "", so a blank domain or token leaves the
        // key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(mPlayDomain)) {
            params.put("PlayDomain" , mPlayDomain);
        }
        if (!TextUtils.isEmpty(mHlsUriToken)) {
            params.put("HlsUriToken" , mHlsUriToken);
        }
        return params;
    }
}
