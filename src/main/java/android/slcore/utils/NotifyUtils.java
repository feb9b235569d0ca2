/*
 * On Android 8 and later, the constructor registers the channel that every builder here posts to.
 * notify_normal_singline replaces cBuilder and posts at once. cBuilder is null until that first
 * call, so getcBuilder returns null and sent fails before it.
 */
package android.slcore.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知栏工具: builds one notification under a fixed id; getcBuilder lets the caller change it and
 * sent posts it again under the same id, replacing the shown one.
 */
public class NotifyUtils {

	private static final String CHANNEL_ID = "slcore_notify";

	private final Context mContext;
	private final int mNotifyId;
	private final NotificationManager mManager;
	private NotificationCompat.Builder cBuilder;

	public NotifyUtils(Context context, int notifyId) {
		this.mContext = context;
		this.mNotifyId = notifyId;
		this.mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from Android 8; creating one again with the same id is
		// allowed, so each instance can do it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	/**
	 * 普通单行通知
	 *
	 * @param pendingIntent 点击通知时的意图, null 表示点击无动作
	 */
	public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker, String title,
			String content, boolean sound, boolean vibrate, boolean lights) {
		// Each flag adds its default; e.g. sound and lights give DEFAULT_SOUND | DEFAULT_LIGHTS,
		// and none gives 0.
		int defaults = 0;
		if (sound) {
			defaults |= NotificationCompat.DEFAULT_SOUND;
		}
		if (vibrate) {
			defaults |= NotificationCompat.DEFAULT_VIBRATE;
		}
		if (lights) {
			defaults |= NotificationCompat.DEFAULT_LIGHTS;
		}
		// The notification is removed when tapped, and the time shown is when it was built.
		cBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
				.setSmallIcon(smallIcon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setWhen(System.currentTimeMillis())
				.setDefaults(defaults)
				.setAutoCancel(true);
		if (pendingIntent != null) {
			cBuilder.setContentIntent(pendingIntent);
		}
		sent();
	}

	public NotificationCompat.Builder getcBuilder() {
		return cBuilder;
	}

	/**
	 * 按同一id 发送(更新)通知
	 */
	public void sent() {
		// Posting under the same id replaces the notification already shown.
		mManager.notify(mNotifyId, cBuilder.build());
	}
}
