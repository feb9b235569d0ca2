/*
 * Null or zero-length counts as empty; whitespace-only strings do not.
 */
package android.approvalprocess.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
