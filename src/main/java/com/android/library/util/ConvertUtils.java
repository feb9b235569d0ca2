package com.android.library.util;

/**
 * 类型转换
 */
public class ConvertUtils {

    /**
     * The number in text, or 0 when the text is empty or not a number.
     */
    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
