/*
 * Static checks that treat null as empty or false, plus foreground and external storage state
 * queries.
 */
package android.slcore;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.util.Collection;
import java.util.List;

/**
 * 对象判断: empty checks (null counts as empty), prefix/suffix tests and device state.
 */
public class ObjectJudge {

	public static boolean isNullOrEmpty(String str) {
		// Trimmed first, so a string of only spaces also counts as empty, unlike
		// StringUtils.isEmpty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNullOrEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isNullOrEmpty(int[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isNullOrEmpty(long[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * 字符串是否以指定字符结尾
	 */
	public static Boolean isContainerThisCharByEnd(String str, String suffix) {
		// Returns a boxed Boolean; a null string or suffix gives false rather than an exception.
		return str != null && suffix != null && str.endsWith(suffix);
	}

	/**
	 * 字符串是否以指定字符开头
	 */
	public static Boolean isContainerThisCharByInitials(String str, String prefix) {
		return str != null && prefix != null && str.startsWith(prefix);
	}

	/**
	 * 程序是否在后台运行: true when no process of this package is in the foreground.
	 */
	public static boolean isBackgroundRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		// No service or no process list is treated as running in the background.
		if (processes == null) {
			return true;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// Only the process whose name equals the package name is checked; others of this app
			// are ignored.
			if (info.processName.equals(context.getPackageName())) {
				return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return true;
	}

	/**
	 * 是否有SD卡
	 */
	public static boolean isHasSdcard() {
		// Only MEDIA_MOUNTED counts; a read-only mount gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
