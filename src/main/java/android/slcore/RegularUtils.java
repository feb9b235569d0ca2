package android.slcore;

import java.util.regex.Pattern;

/**
 * 正则验证
 */
public class RegularUtils {

	/**
	 * 整个输入是否匹配正则表达式 (null input counts as "")
	 */
	public static boolean Validate(String regex, String input) {
		return Pattern.compile(regex).matcher(input == null ? "" : input).matches();
	}
}
