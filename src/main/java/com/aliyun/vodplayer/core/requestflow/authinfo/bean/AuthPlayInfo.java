/*
 * Turns the JSON decoded from a play-auth token into an AuthPlayInfo holding access keys, auth
 * info, security token, region, play domain, customer id and a VideoMetaInfo. getInfoFromJson does
 * the key-to-field mapping. getAuthPlayInfo first base64-decodes an AliyunPlayAuth and then parses
 * it, and getTitle builds on it to read only the title.
 */
package com.aliyun.vodplayer.core.requestflow.authinfo.bean;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.EncodeUtils;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class AuthPlayInfo {
    private static final String TAG = "AuthPlayInfo";
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mAuthInfo;
    private String mSecurityToken;
    private String mRegion;
    private String mPlayDomain;
    private String mCustomerId;
    private VideoMetaInfo mVideoMeta;

    public AuthPlayInfo() {
    }

    /**
     * Returns null only for a null object. Otherwise every field is read, and the VideoMeta is
     * never null because VideoMetaInfo.getInfoFromJson returns an empty instance when it gets no
     * object.
     */
    public static AuthPlayInfo getInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AuthPlayInfo authPlayInfo = new AuthPlayInfo();

        authPlayInfo.mAccessKeyId = JsonUtil.getString(jsonObject, "AccessKeyId");
        authPlayInfo.mAccessKeySecret = JsonUtil.getString(jsonObject, "AccessKeySecret");
        authPlayInfo.mAuthInfo = JsonUtil.getString(jsonObject, "AuthInfo");

        authPlayInfo.mRegion = JsonUtil.getString(jsonObject, "Region");
        authPlayInfo.mSecurityToken = JsonUtil.getString(jsonObject, "SecurityToken");


        authPlayInfo.mPlayDomain = JsonUtil.getString(jsonObject, "PlayDomain");

        authPlayInfo.mCustomerId = JsonUtil.getString(jsonObject, "CustomerId");
        authPlayInfo.mSecurityToken = JsonUtil.getString(jsonObject, "SecurityToken");

        JSONObject videoMetaObj = JsonUtil.getJSONObject(jsonObject, "VideoMeta");

        authPlayInfo.mVideoMeta = VideoMetaInfo.getInfoFromJson(videoMetaObj);

        return authPlayInfo;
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

    public String getRegion() {
        return mRegion;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public String getPlayDomain() {
        return mPlayDomain;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public VideoMetaInfo getVideoMeta() {
        return mVideoMeta;
    }

    /**
     * Decodes the whole auth on each call. Returns null when the auth is null or cannot be parsed;
     * otherwise it returns whatever title the meta holds.
     */
    public static String getTitle(AliyunPlayAuth auth) {
        AuthPlayInfo authInfo = getAuthPlayInfo(auth);
        if (authInfo == null) {
            return null;
        }

        VideoMetaInfo videoMeta = authInfo.getVideoMeta();
        if (videoMeta != null) {
            return videoMeta.getTitle();
        }

        return null;


    }

    public static AuthPlayInfo getAuthPlayInfo(AliyunPlayAuth auth) {
        if (auth == null) {
            return null;
        }
        // Any exception thrown while turning the decoded text into a JSONObject is logged and ends
        // in a null result rather than propagating to the caller.
        String playAuthJson = EncodeUtils.getDecodeBase64(auth.getPlayAuth());
        // the decoded play auth carries access keys and tokens, so only its presence is logged
        VcPlayerLog.d(TAG, "playAuthJson decoded = " + (playAuthJson != null));
        try {
            JSONObject authPlayInfo = new JSONObject(playAuthJson);
            return AuthPlayInfo.getInfoFromJson(authPlayInfo);
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "playAuthJson e = " + e.getMessage());
        }

        return null;
    }
}
