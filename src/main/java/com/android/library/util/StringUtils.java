package com.android.library.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Equal text, where two nulls are equal.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The length, 0 for null.
     */
    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }
}
