/*
 * Static helpers that convert between types: hex text to decimal text, lenient parsing of any
 * object's text to int, double or float with a fallback, full-width to half-width characters and
 * back, list joining, date parsing and formatting, and Base64 encoding of a file or bitmap. The
 * parse helpers don't throw on bad text; they print the error and return the default. The width
 * converters come in two styles, one working through UTF-16 bytes and one working on char values
 * directly.
 */
package android.slcore;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: ConvertUtils
 * @Description: 类型转换工具类
 */
public class ConvertUtils {
    /**
     * 16进制转换为10进制
     *
     * @param hex
     * @return
     */
    public static String toDecByHex(String hex) {
        // Null or empty input gives "0".
        if (ObjectJudge.isNullOrEmpty(hex))
            return "0";

        String hext = hex.toUpperCase();
        long value = 0;
        for (int i = 0; i < hext.length(); i++) {
            // For example, "ff" gives 15 * 16 + 15 = 255. A character that is neither 0-9 nor A-F
            // contributes 0, because toInt returns its default when parsing fails.
            char hc = hext.charAt(i);
            // Each digit's decimal value is added at its position, so "1A" gives 1 * 16 + 10 = 26.
            // Characters other than A to F are taken as their own digit value.
            value = value * 16 + toInt(toDec("" + hc));
        }
        return String.valueOf(value);
    }

    /**
     * Maps one hex letter, in either case, to its value as text; anything else, digits included,
     * is returned unchanged.
     */
    public static String toDec(String hex) {
        String digital = "0";
        if (hex.equalsIgnoreCase("A")) {
            digital = "10";
        } else if (hex.equalsIgnoreCase("B")) {
            digital = "11";
        } else if (hex.equalsIgnoreCase("C")) {
            digital = "12";
        } else if (hex.equalsIgnoreCase("D")) {
            digital = "13";
        } else if (hex.equalsIgnoreCase("E")) {
            digital = "14";
        } else if (hex.equalsIgnoreCase("F")) {
            digital = "15";
        } else {
            digital = hex;
        }
        return digital;
    }

    /**
     * 将字符串转换成整型
     *
     * @param obj          字符串
     * @param defaultvlaue 默认值
     * @return int
     */
    public static int toInt(Object obj, int defaultvlaue) {
        // Trims the object's string form and parses it; null, blank or unparsable text returns
        // defaultvlaue. For example, " 42 " gives 42, and "4.2" gives the default because
        // Integer.parseInt rejects decimals.
        int outVal = defaultvlaue;
        if (obj != null) {
            try {
                String objtxt = ("" + obj).trim();
                if (ObjectJudge.isNullOrEmpty(objtxt) == false)
                    outVal = Integer.parseInt(objtxt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outVal;
    }

    /**
     * 将字符串转换成整型
     *
     * @param obj 字符串
     * @return int
     */
    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    /**
     * 将字符串转换成浮点类型
     *
     * @param obj          字符串
     * @param defaultvlaue 默认值
     * @return double
     */
    public static double toDouble(Object obj, double defaultvlaue) {
        // Same rules as toInt: "3.5 " gives 3.5, while null or "abc" gives defaultvlaue.
        double outVal = defaultvlaue;
        if (obj != null) {
            try {
                String objtxt = ("" + obj).trim();
                if (ObjectJudge.isNullOrEmpty(objtxt) == false)
                    outVal = Double.parseDouble(objtxt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outVal;
    }

    /**
     * 将字符串转换成浮点类型
     *
     * @param obj 字符串
     * @return double
     */
    public static double toDouble(Object obj) {
        return toDouble(obj, 0);
    }

    /**
     * 将字符串转换成浮点类型
     *
     * @param obj 字符串
     * @return float
     */
    public static float toFloat(Object obj) {
        return toFloat(obj, 0);
    }

    /**
     * 将字符串转换成浮点类型
     *
     * @param obj          字符串
     * @param defaultvlaue 默认值
     * @return float
     */
    public static float toFloat(Object obj, float defaultvlaue) {
        float outVal = defaultvlaue;
        if (obj != null) {
            try {
                String objtxt = ("" + obj).trim();
                if (ObjectJudge.isNullOrEmpty(objtxt) == false)
                    outVal = Float.parseFloat(objtxt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outVal;
    }


    /**
     * @param qjstr 全角字符串
     * @return String
     * @Title: toHalf
     * @Description: 全角字符转换为半角字符
     */
    public static String toHalf(String qjstr) {
        String outStr = "";
        String Tstr = "";
        byte[] b = null;
        // Java's "unicode" charset writes a two-byte byte-order mark followed by big-endian
        // UTF-16, so b[2] and b[3] are the high and low byte of the character.
        for (int i = 0; i < qjstr.length(); i++) {
            Tstr = qjstr.substring(i, i + 1);
            // The full-width space U+3000 becomes an ordinary space.
            if (Tstr.equals("　")) {
                outStr += " ";
                continue;
            }
            try {
                b = Tstr.getBytes("unicode");
                // A high byte of -1 (0xFF) with a low byte of 1..94 covers FF01..FF5E; adding 32
                // to the low byte and zeroing the high byte gives 0x21..0x7E, so FF01 becomes 0x21
                // '!'.
                if (b[2] == -1 && b[3] > 0 && b[3] < 95) {
                    b[3] = (byte) (b[3] + 32);
                    b[2] = 0;
                    outStr += new String(b, "unicode");
                } else {
                    outStr += Tstr;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return outStr;
    }

    /**
     * @param bjstr 半角字符串
     * @return String
     * @Title: toFull
     * @Description: 半角字符转化为全角字符
     */
    public static String toFull(String bjstr) {
        String outStr = "";
        String Tstr = "";
        byte[] b = null;
        for (int i = 0; i < bjstr.length(); i++) {
            Tstr = bjstr.substring(i, i + 1);
            // An ordinary space is kept as is, unlike toSBC, which turns it into U+3000.
            if (Tstr.equals(" ")) {
                outStr += Tstr;
                continue;
            }
            try {
                b = Tstr.getBytes("unicode");
                // Reverse of toHalf: ASCII 0x21..0x7E (high byte 0) becomes FF01..FF5E by
                // subtracting 32 from the low byte and setting the high byte to 0xFF, so 'A'
                // (0x41) becomes FF21.
                if (b[2] == 0 && b[3] > 32 && b[3] < 127) {
                    b[3] = (byte) (b[3] - 32);
                    b[2] = -1;
                    outStr += new String(b, "unicode");
                } else {
                    outStr += Tstr;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return outStr;
    }

    /**
     * 半角转全角
     *
     * @param bjstr 半角字符串
     * @return String
     */
    public static String toSBC(String bjstr) {
        char[] c = bjstr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                // A space becomes 12288 (U+3000), and printable ASCII 33..126 moves up by 65248,
                // so 'A' (65) becomes 65313.
                c[i] = (char) 12288;
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 全角转半角
     *
     * @param qjstr 全角字符串
     * @return String
     */
    public static String toDBC(String qjstr) {
        char[] c = qjstr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Inverse of toSBC: 12288 becomes a space and 65281..65374 moves down by 65248, so
            // 65313 becomes 65 'A'; other characters pass through.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * @param sources
     * @param splitchar
     * @return String
     * @Title: toJoin
     * @Description: 集合转换为加入连接内容字符
     */
    public static String toJoin(List<?> sources, String splitchar) {
        StringBuffer content = new StringBuffer();
        if (ObjectJudge.isNullOrEmpty(sources) == false) {
            for (int i = 0; i < sources.size(); i++) {
                // Each element is followed by the separator, so [a, b] with "," first builds
                // "a,b,"; null elements print as "null".
                content.append(String.format("%1$s%2$s", sources.get(i), splitchar));
            }
        }
        // Removes the trailing separator, giving "a,b"; an empty or null list returns an empty
        // string.
        if (content.length() > 0) {
            // 去掉末尾的分隔符
            content.delete(content.length() - splitchar.length(), content.length());
        }
        return content.toString();
    }

    /**
     * @param date
     * @Title: toDate
     * @Description: 获得指定日期
     */
    public static Date toDate(String date) {
        try {
            // Text that cannot be parsed with this pattern returns null instead of throwing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @param date
     * @param format
     * @Title: toFormatData
     * @Description: 格式化当前时间字符串
     */
    public static String toFormatData(Date date, String format) {
        // A new formatter is made on each call; format takes SimpleDateFormat pattern letters.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String toBase64(File file) {
        String base64Str = "";
        try {
            // Reads the file into a buffer of its full length with one read call; any failure,
            // such as a missing file, gives an empty string.
            FileInputStream fs = new FileInputStream(file);
            byte[] b = new byte[(int) file.length()];
            fs.read(b);
            fs.close();
            base64Str = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            base64Str = "";
        }
        return base64Str;
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 100, so any transparency in the bitmap is lost;
        // Base64.DEFAULT also inserts line breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
