package com.android.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtil {
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    /** 流水号格式, e.g. 20240131093005 */
    public static final String FORMAT_FULL_SN = "yyyyMMddHHmmss";

    public static String date2Str(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String date2Str(Calendar calendar, String format) {
        return calendar == null ? "" : date2Str(calendar.getTime(), format);
    }

    /**
     * The date written in str, or null when it does not match format.
     */
    public static Date str2Date(String str, String format) {
        if (str == null) return null;
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Like str2Date, as a Calendar; null when str does not match format.
     */
    public static Calendar str2Calendar(String str, String format) {
        Date date = str2Date(str, format);
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
