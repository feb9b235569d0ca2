/*
 * Holds the video id, auth info and security token for one GetVideoConfig call and turns them into
 * that action's query parameters, which GetVideoConfigRequest merges with the signed public
 * parameters.
 */
package com.aliyun.vodplayer.core.downloader.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GetVideoConfigParams {
    private String mVideoId;
    private String mAuthInfo;
    private String mSecurityToken;


    public GetVideoConfigParams(String authInfo, String token, String id) {
        mAuthInfo = authInfo;
        mVideoId = id;
        mSecurityToken = token;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetVideoConfig");
        params.put("VideoId", mVideoId);
        // AuthInfo is left out when it is null or empty, while VideoId and SecurityToken are put
        // even when null.
        if (!TextUtils.isEmpty(mAuthInfo)) {
            params.put("AuthInfo", mAuthInfo);
        }
        params.put("SecurityToken", mSecurityToken);
        return params;
    }

}
