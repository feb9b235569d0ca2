package android.slcore;

import android.content.Context;

import com.android.library.util.PreferencesUtils;

/**
 * 首选项: the same preferences file as com.android.library.util.PreferencesUtils, so a key written
 * through either helper is read by both.
 */
public class PreferenceUtils {

	public static String getPrefString(Context context, String key, String defaultValue) {
		return PreferencesUtils.getString(context, key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		PreferencesUtils.putString(context, key, value);
	}
}
