/*
 * Builds a new map on every call, holding the fixed Action name, the video id and the security
 * token. Null values stay in this map, and ParamsUtil.getFinalUrl leaves such entries out.
 */
package com.aliyun.vodplayer.core.requestflow.vidsts;

import java.util.HashMap;
import java.util.Map;

/**
 * GetVideoPlayAuth（用 STS 换播放凭证）接口的参数。
 */
public class VidStsParams {

    private final String mVid;
    private final String mSecurityToken;

    public VidStsParams(String vid, String securityToken) {
        mVid = vid;
        mSecurityToken = securityToken;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", "GetVideoPlayAuth");
        params.put("VideoId", mVid);
        params.put("SecurityToken", mSecurityToken);
        return params;
    }
}
