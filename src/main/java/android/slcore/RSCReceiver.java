package android.slcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

/**
 * 系统对话框关闭广播(Home键/最近任务)接收器: registers itself on the given context for
 * Intent.ACTION_CLOSE_SYSTEM_DIALOGS (extra "reason" tells homekey from recentapps) and hands each
 * broadcast to receiveBroadResult. Registered on an Activity, it ends with that Activity.
 */
public abstract class RSCReceiver extends BroadcastReceiver {

	public RSCReceiver(final Context context) {
		// An Activity's field initialiser runs before the Activity is attached to its base context,
		// so the registration waits for the main thread's next turn, by which time it is attached.
		if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					register(context);
				}
			});
		} else {
			register(context);
		}
	}

	private void register(Context context) {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		receiveBroadResult(intent);
	}

	/**
	 * 接收到广播
	 */
	protected abstract void receiveBroadResult(Intent intent);
}
