/*
 * Converts objects to and from JSON text through one shared Gson.
 */
package com.android.library.util;

import com.google.gson.Gson;

/**
 * Json转换
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
