/*
 * Builds serial-number strings from up to three parts (a time stamp padded to at least 21
 * characters, characters taken from a converted GUID, and caller text), joined in the order a
 * SerialNumberGroupEnum chooses. The three short overloads fill in defaults and delegate to the
 * five-argument method. Its switch calls GetDataNumber for the time part and GetHexNumberByGuid
 * for the GUID part, optionally narrowed by GetRandomByHexGuid. Nothing is kept between calls:
 * each part comes fresh from the current clock and a new Random.
 */
package android.slcore;

import android.slcore.enums.SerialNumberGroupEnum;
import android.slcore.enums.TimeEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 生成流水号工具类
 */
public class SerialNumber {

    /**
     * 自定义时间+guid流水号(默认2位数guid)
     *
     * @param customChar 自定义字符串
     */
    public static String GetSerialNumber(String customChar) {
        // Default layout is custom text, time, then two characters picked from the GUID text,
        // space-separated; for "AB" the result looks like "AB <time> <2 chars>".
        return GetSerialNumber(SerialNumberGroupEnum.CustomTimeGuidSerialNumber, TimeEnum.YYYYMMddHHmmssMSUSNS, 2, customChar, ' ');
    }

    /**
     * 默认流水号
     */
    public static String GetSerialNumber(SerialNumberGroupEnum groupEnum) {
        // Empty custom text makes every layout that checks it drop both the text and its
        // separator.
        return GetSerialNumber(groupEnum, TimeEnum.YYYYMMddHHmmssMSUSNS, 2, "", ' ');
    }

    /**
     * 默认最后拼接字符串流水号
     */
    public static String GetSerialNumber(String lastChar, String customChar) {
        // lastChar is appended after the whole serial with no separator, unlike customChar, which
        // gets the space.
        return GetSerialNumber(SerialNumberGroupEnum.CustomTimeGuidSerialNumber, TimeEnum.YYYYMMddHHmmssMSUSNS, 2, customChar, ' ') + lastChar;
    }


    /**
     * 根据配置生成流水号
     *
     * @param numberGroupEnum 流水号组合方式
     * @param timeEnum        获取时间格式
     * @param guidLength      guid转Dec长度
     * @param customChar      自定义字符串
     * @param split           拼接字符(默认空格)
     */
    public static String GetSerialNumber(SerialNumberGroupEnum numberGroupEnum, TimeEnum timeEnum, int guidLength, String customChar, char split) {
        // The separator is used only if its one-character text passes ObjectJudge.isNullOrEmpty;
        // otherwise parts are joined with nothing between them.
        String strSplitAppend = "";
        if (!ObjectJudge.isNullOrEmpty(split + "")) {
            strSplitAppend = split + "";
        }
        String strSerialNumber = "";
        // A null layout gives an empty string, and a layout matching no case below also returns
        // the empty initial value.
        if (numberGroupEnum == null) {
            return strSerialNumber;
        }
        switch (numberGroupEnum) {
            // In each GUID case a positive guidLength picks that many characters at random from
            // the converted GUID, while zero or a negative value keeps the whole converted text.
            case GuidSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = GetRandomByHexGuid(GetHexNumberByGuid(), guidLength);
                else
                    strSerialNumber = GetHexNumberByGuid();
                break;
            case GuidTimeCustomSerialNumber:
                // Custom text is added together with its leading separator only when it is not
                // null or empty, so no doubled or trailing separator appears.
                if (guidLength > 0)
                    strSerialNumber = GetRandomByHexGuid(GetHexNumberByGuid(), guidLength) + strSplitAppend + GetDataNumber(timeEnum) + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar);
                else
                    strSerialNumber = GetHexNumberByGuid() + strSplitAppend + GetDataNumber(timeEnum) + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar);
                break;
            case GuidTimeSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = GetRandomByHexGuid(GetHexNumberByGuid(), guidLength) + strSplitAppend + GetDataNumber(timeEnum);
                else
                    strSerialNumber = GetHexNumberByGuid() + strSplitAppend + GetDataNumber(timeEnum);
                break;
            case GuidCustomSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = GetRandomByHexGuid(GetHexNumberByGuid(), guidLength) + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar);
                else
                    strSerialNumber = GetHexNumberByGuid() + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar);
                break;
            case GuidCustomTimeSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = GetRandomByHexGuid(GetHexNumberByGuid(), guidLength) + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar) + strSplitAppend + GetDataNumber(timeEnum);
                else
                    strSerialNumber = GetHexNumberByGuid() + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar) + strSplitAppend + GetDataNumber(timeEnum);
                break;
            case TimeSerialNumber:
                // The time-only layout ignores guidLength, customChar and the separator.
                strSerialNumber = GetDataNumber(timeEnum);
                break;
            case TimeGuidSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = GetDataNumber(timeEnum) + strSplitAppend + GetRandomByHexGuid(GetHexNumberByGuid(), guidLength);
                else
                    strSerialNumber = GetDataNumber(timeEnum) + strSplitAppend + GetHexNumberByGuid();
                break;
            case TimeCustomSerialNumber:
                strSerialNumber = GetDataNumber(timeEnum) + strSplitAppend + customChar;
                break;
            case TimeCustomGuidSerialNumber:
                // Here the custom text carries its separator after it, since it sits between the
                // time and GUID parts.
                if (guidLength > 0)
                    strSerialNumber = GetDataNumber(timeEnum) + strSplitAppend + (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetRandomByHexGuid(GetHexNumberByGuid(), guidLength);
                else
                    strSerialNumber = GetDataNumber(timeEnum) + strSplitAppend + (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetHexNumberByGuid();
                break;
            case TimeGuidCustomSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = GetDataNumber(timeEnum) + strSplitAppend + GetRandomByHexGuid(GetHexNumberByGuid(), guidLength) + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar);
                else
                    strSerialNumber = GetDataNumber(timeEnum) + strSplitAppend + GetHexNumberByGuid() + (ObjectJudge.isNullOrEmpty(customChar) ? "" : strSplitAppend + customChar);
                break;
            case CustomTimeSerialNumber:
                strSerialNumber = (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetDataNumber(timeEnum);
                break;
            case CustomGuidSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetRandomByHexGuid(GetHexNumberByGuid(), guidLength);
                else
                    strSerialNumber = (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetHexNumberByGuid();
                break;
            case CustomTimeGuidSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetDataNumber(timeEnum) + strSplitAppend + GetRandomByHexGuid(GetHexNumberByGuid(), guidLength);
                else
                    strSerialNumber = (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetDataNumber(timeEnum) + strSplitAppend + GetHexNumberByGuid();
                break;
            case CustomGuidTimeSerialNumber:
                if (guidLength > 0)
                    strSerialNumber = (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetRandomByHexGuid(GetHexNumberByGuid(), guidLength) + strSplitAppend + GetDataNumber(timeEnum);
                else
                    strSerialNumber = (ObjectJudge.isNullOrEmpty(customChar) ? "" : customChar + strSplitAppend) + GetHexNumberByGuid() + strSplitAppend + GetDataNumber(timeEnum);
                break;
        }
        return strSerialNumber;
    }

    /**
     * 获取时间流水号
     */
    private static String GetDataNumber(TimeEnum timeEnum) {
        // The enum's text becomes the pattern after tokens are mapped to SimpleDateFormat letters;
        // e.g. YYYYMMddHHmmssMSUSNS turns into yyyyMMddHHmmssSSSSSS (MS to S, US adds SS, NS adds
        // SSS).
        String strTimeFormat = timeEnum.toString();
        //1.替换不同平台通用时间格式参数
        strTimeFormat = strTimeFormat.replace("YYYY", "yyyy");
        strTimeFormat = strTimeFormat.replace("MS", "S");
        strTimeFormat = strTimeFormat.replace("US", "SS");
        strTimeFormat = strTimeFormat.replace("NS", "SSS");
        strTimeFormat = strTimeFormat.replace("PS", "SSSS");
        // SimpleDateFormat's S counts milliseconds, so extra S letters only zero-pad that count;
        // six of them print 123 ms as 000123, giving 20 digits in the example above.
        SimpleDateFormat formatter = new SimpleDateFormat(strTimeFormat);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String strTime = formatter.format(curDate);
        //2.补全时间流水号位数(长度为21)
        Random random = new Random();
        // Random digits are appended until the text is 21 characters long; the 20-digit example
        // gains one digit, and a longer result is left as is.
        while (strTime.length() < 21) {
            strTime += random.nextInt(10);
        }
        return strTime;
    }

    /**
     * 获取全球唯一标示符(因解析十进制时需去除最前符号"-",故转字符串处理)
     */
    private static String GetHexNumberByGuid() {
        //1.获取guid
        String guid = GlobalUtils.getUUID();
        //2.十六进制转10进制
        String strDec = ConvertUtils.toDecByHex(guid);
        //3.判断是否存在"-"
        if (strDec.charAt(0) == '-') {
            // Only a leading minus sign is removed; the rest of the converted text is returned
            // unchanged.
            strDec = strDec.substring(1);
        }
        return strDec;
    }

    /**
     * 从Guid数字串中随机选取指定位数的字符
     */
    private static String GetRandomByHexGuid(String strHexNumber, int randomLength) {
        //1.判断字符串长度
        if (strHexNumber.length() < randomLength) {
            // A source shorter than the requested length is returned whole rather than padded, so
            // the result can be shorter than randomLength; an empty source returns empty.
            return strHexNumber;
        }
        Random random = new Random();
        String strResult = "";
        // Positions are drawn independently, so a character can be picked more than once; from
        // "907" with length 2, both "99" and "70" are possible.
        while (strResult.length() < randomLength)//截取字符串
            strResult += strHexNumber.charAt(random.nextInt(strHexNumber.length())) + "";
        return strResult;
    }
}
