/*
 * Builds the action-specific query parameters for a GetPlayInfo call, which GetPlayInfoRequest
 * merges with the public parameters, plus a Version entry, before signing.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest;

import android.text.TextUtils;

import com.aliyun.vodplayer.media.AliyunVodPlayer;

import java.util.HashMap;
import java.util.Map;

public class GetPlayInfoParams {
    private String mMediaId;
    private String mAuthInfo;
    private String mSecurityToken;
    private String mPlayDomain;
    private String mEncryptRand;

    public GetPlayInfoParams(String mediaId, String authInfo, String securityToken,
                             String playDomain, String encryptRand) {
        this.mMediaId = mediaId;
        this.mAuthInfo = authInfo;
        this.mSecurityToken = securityToken;
        this.mPlayDomain = playDomain;
        this.mEncryptRand = encryptRand;
    }

    /**
     * 获取params参数
     */
    public Map<String , String>getParams (){
        // The media id is sent under the key VideoId, and the player's SDK version and a fixed
        // Android channel are included on every call.
        Map<String , String >params= new HashMap<String, String>();
        params.put("Action" , "GetPlayInfo");
        // AuthInfo and PlayDomain are left out when null or empty; Rand and SecurityToken are put
        // even if null, since HashMap accepts null values.
        if (!TextUtils.isEmpty(mAuthInfo)) {
            params.put("AuthInfo" , mAuthInfo);
        }
        if (!TextUtils.isEmpty(mPlayDomain)) {
            params.put("PlayDomain" , mPlayDomain);
        }
        params.put("AuthTimeout" , "7200");
        params.put("Channel" , "Android");
        params.put("Formats" , "mp4|m3u8|flv" );
        params.put("PlayerVersion" , AliyunVodPlayer.getSDKVersion());
        params.put("Rand" , mEncryptRand);
        params.put("SecurityToken" ,mSecurityToken);
        params.put("VideoId" , mMediaId);
        return params;
    }

}
