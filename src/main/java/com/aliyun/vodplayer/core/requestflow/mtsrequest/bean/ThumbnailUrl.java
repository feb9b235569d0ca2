/*
 * Holds one thumbnail address and offers two list parsers over the same per-item parser: one takes
 * an object and reads its Thumbnail array, the other takes the array directly. Both return null
 * for null input and drop items that the per-item parser turns into null.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThumbnailUrl {

    private String url;

    public static ThumbnailUrl getInfoFromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        ThumbnailUrl thumUrl = new ThumbnailUrl();

        // Reads the address under an upper-case or a lower-case key name.
        thumUrl.url = JsonUtil.getString(json, "URL", "url");
        return thumUrl;
    }

    public static List<ThumbnailUrl> getInfoArrayFromJson(JSONObject json) {

        if (null == json) {
            return null;
        }

        List<ThumbnailUrl> thumUrlArray = new ArrayList<ThumbnailUrl>();
        // VideoBase passes its ThumbnailList object here, while MediaListInfo uses
        // getInfoArrayFromJsonMps with a bare array.
        JSONArray thumUrl = JsonUtil.getArray(json, "Thumbnail");
        int len = thumUrl.length();
        for (int i = 0; i < len; ++i) {
            ThumbnailUrl info = getInfoFromJson(JsonUtil.getJSONObjectAt(thumUrl, i));
            if (info != null) {
                thumUrlArray.add(info);
            }
        }
        return thumUrlArray;
    }

    public static List<ThumbnailUrl> getInfoArrayFromJsonMps(JSONArray thumUrl) {

        if (null == thumUrl) {
            return null;
        }

        List<ThumbnailUrl> thumUrlArray = new ArrayList<ThumbnailUrl>();
        int len = thumUrl.length();
        for (int i = 0; i < len; ++i) {
            ThumbnailUrl info = getInfoFromJson(JsonUtil.getJSONObjectAt(thumUrl, i));
            if (info != null) {
                thumUrlArray.add(info);
            }
        }
        return thumUrlArray;
    }

    public String getUrl() {
        return url;
    }
}
