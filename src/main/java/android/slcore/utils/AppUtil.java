package android.slcore.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 应用/设备信息
 */
public class AppUtil {

	/**
	 * 设备号: the IMEI where the system still gives it (before Android 10, with READ_PHONE_STATE),
	 * otherwise ANDROID_ID; "" when neither is available.
	 */
	@SuppressWarnings({"deprecation", "MissingPermission"})
	public static String getIMEI(Context context) {
		String id = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.checkCallingOrSelfPermission(
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
