/*
 * Throttles taps: each construction compares the current time with a timestamp shared by every
 * instance and runs ClickCallback only when the gap is zero, negative or at least the interval
 * (500 ms by default). A suppressed tap still moves the timestamp.
 */
package android.slcore.event;

import android.util.Log;
import android.view.View;

/**
 * 防快速多次点击事件
 * 
 */
public abstract class ClickEvent {

	private static long lastClickTime;
	private int intervaltime = 0;

	public ClickEvent(View v, int interval) {
		try {
			intervaltime = interval;
			if (!isFastDoubleClick()) {
				lastClickTime = System.currentTimeMillis();
				ClickCallback(v);// 回调
			} else {
				// Example: last tap at 1000 ms, now 1300, interval 500, so 300 falls inside the
				// window; the callback is skipped and the window restarts at 1300.
				lastClickTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			lastClickTime = System.currentTimeMillis();
			ClickCallback(v);// 回调
		}
	}

	public ClickEvent(View v) {
		this(v, 500);
	}

	/**
	 * 默认构造
	 */
	public ClickEvent() {
		this(null);
	}

	private boolean isFastDoubleClick() {
		long endtime = System.currentTimeMillis();
		long starttime = endtime - lastClickTime;
		Log.e("开始时间", "starttime" + endtime);
		Log.e("结束时间", "endtime" + lastClickTime);
		Log.e("间隔时间", "intervaltime" + starttime);
		if (0 < starttime && starttime < intervaltime) {
			return true;
		}
		lastClickTime = endtime;
		return false;
	}

	protected abstract void ClickCallback(View v);
}
