package com.aliyun.vodplayer.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Base64 和 MD5（UTF-8）。
 */
public class EncodeUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Base64 with line breaks every 76 characters, which callers strip when they need one line.
     */
    public static String getBase64(String str) {
        return Base64.encodeToString(str.getBytes(UTF8), Base64.DEFAULT);
    }

    /**
     * null when str is null or not Base64.
     */
    public static String getDecodeBase64(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new String(Base64.decode(str, Base64.DEFAULT), UTF8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Lower-case hex, 32 characters.
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
