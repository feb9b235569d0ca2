/*
 * Cuts a string at the first occurrence of a marker, keeping or dropping the marker, and searches
 * a full-width-to-half-width converted copy; on any exception it logs and returns the input.
 */
package android.slcore;

import android.util.Log;

public class StringUtils {
    /**
     * 由指定字符串开始找第一次出现的位置来截取子字符串
     *
     * @param rawstr           string型,原字符串
     * @param startmark        string型,子串与原串循环对比的匹配位
     * @param iscontainmarkstr bool,true表示截取结果是否包括子串
     * @return String, 将raw子串从startmark位置开始到最后部分
     */
    public static String substring(String rawstr, String startmark, Boolean iscontainmarkstr) {
        String result = rawstr;
        try {
            if (!ObjectJudge.isNullOrEmpty(rawstr)
                    && !ObjectJudge.isNullOrEmpty(startmark)) {
                //全角转半角
                rawstr = ConvertUtils.toDBC(rawstr);
                // The index is found in the converted text, so the converted text is returned
                // whether or not the marker occurs; e.g. "a=b" with "=" gives "=b" or "b".
                int index = rawstr.indexOf(startmark);
                if (index >= 0) {
                    if (iscontainmarkstr) {
                        result = rawstr.substring(index);
                    } else {
                        result = rawstr.substring(index + startmark.length());
                    }
                } else {
                    result = rawstr;
                }
            }
        } catch (Exception ex) {
            Log.e("StringHelper.substring", "字符串截取异常" + ex);
        }
        return result;
    }
}
