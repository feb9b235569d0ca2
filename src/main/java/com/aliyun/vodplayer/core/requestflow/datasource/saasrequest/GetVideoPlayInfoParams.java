/*
 * Builds the query parameters for the GetVideoPlayInfo action, including a PlaySign derived from
 * the other parameters and the api key. getParams first adds the fixed fields, the current time in
 * milliseconds and the video id, then signs them, and only after that adds PlaySign and Action, so
 * neither of those two is part of the signed text.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest;

import com.aliyun.vodplayer.utils.EncodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GetVideoPlayInfoParams {

    private String mVid = "";
    private String mApiKey = "";

    public GetVideoPlayInfoParams(String vid, String apiKey) {
        mVid = vid;
        mApiKey = apiKey;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Channel", "Android");
        params.put("ClientTS", "" + System.currentTimeMillis());
        params.put("ClientVersion", "0.0.1");
        params.put("SignVersion", "0.0.1");
        params.put("VideoId", mVid);
        String playSign = getPlaySign(params);
        params.put("PlaySign", playSign);
        params.put("Action", "GetVideoPlayInfo");

        return params;
    }

    //生成播放授权码
    private String getPlaySign(Map<String, String> map) {
        // The sign is computed by sorting the keys alphabetically, rendering the pairs as text,
        // Base64-encoding it with line breaks removed, appending the api key and taking the MD5.
        List<String> list = new ArrayList<String>();
        list.addAll(map.keySet());
        Collections.sort(list);
        Map<String, String> sortedMap = new LinkedHashMap<String, String>();
        for (String key : list) {
            sortedMap.put(key, map.get(key));
        }

        // LinkedHashMap.toString yields a form like {A=1, B=2}, which becomes {A=1,B=2}; the
        // braces stay in the signed text, and a ':' or space inside a value is changed as well.
        String pathTemp = sortedMap.toString().replace(":", "=").replace(" ", "");

        String base64 = EncodeUtils.getBase64(pathTemp);
        String stringTemp = base64.replaceAll("\n", "").replaceAll("\r", "") + mApiKey;
        String sign = EncodeUtils.getMD5(stringTemp);
        return sign;
    }
}
