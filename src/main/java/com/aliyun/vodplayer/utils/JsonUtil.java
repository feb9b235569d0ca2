/*
 * Wraps org.json's opt readers behind has, which treats a null object, a null key, a missing key
 * and a JSON null all as absent. The two-key overloads first call pick: it keeps the first key if
 * that key is present and otherwise falls back to the second, which then goes through the same
 * absent check.
 */
package com.aliyun.vodplayer.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读 JSON 的小工具，不抛异常：缺少或为 null 的字段给 "" / 0，对象和数组给 null。
 * 带两个键的版本先读第一个键，没有再读第二个（服务端两种大小写写法）。
 */
public class JsonUtil {

    public static String getString(JSONObject json, String key) {
        if (!has(json, key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static String getString(JSONObject json, String key, String altKey) {
        // Example: for {"name":"a"} with keys ("Name","name"), pick returns "name" and the result
        // is "a". With neither key present, pick still returns "name", and has turns the result
        // into "".
        return getString(json, pick(json, key, altKey));
    }

    public static int getInt(JSONObject json, String key) {
        return has(json, key) ? json.optInt(key, 0) : 0;
    }

    public static int getInt(JSONObject json, String key, String altKey) {
        return getInt(json, pick(json, key, altKey));
    }

    public static double getDouble(JSONObject json, String key, String altKey) {
        String k = pick(json, key, altKey);
        return has(json, k) ? json.optDouble(k, 0) : 0;
    }

    public static long getLong(JSONObject json, String key, String altKey) {
        String k = pick(json, key, altKey);
        return has(json, k) ? json.optLong(k, 0) : 0;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return has(json, key) ? json.optJSONObject(key) : null;
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return has(json, key) ? json.optJSONArray(key) : null;
    }

    public static JSONObject getJSONObjectAt(JSONArray array, int index) {
        // optJSONObject returns null for an index out of range or an element that is not an
        // object.
        return array == null ? null : array.optJSONObject(index);
    }

    private static boolean has(JSONObject json, String key) {
        return json != null && key != null && json.has(key) && !json.isNull(key);
    }

    private static String pick(JSONObject json, String key, String altKey) {
        return has(json, key) ? key : altKey;
    }
}
