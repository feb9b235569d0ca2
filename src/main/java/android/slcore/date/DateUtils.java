/*
 * Gives hour-of-day classification and a formatted current-time string through one lazily created
 * shared instance.
 */
package android.slcore.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期辅助类
 * 
 * @Title: DateUtils.java
 * 
 */
public class DateUtils {

	private static DateUtils dateutils = null;

	public static DateUtils getInstance() {
		if (dateutils == null)
			dateutils = new DateUtils();
		return dateutils;
	}

	/**
	 * Maps an hour to a period by checking ranges in order: 7–8 is morning, 9–12 is am, 13–18 is
	 * pm, 19–23 is night and 1–6 is beforedawn. For example, 12 gives am and 13 gives pm.
	 */
	public DayPeriodOfTimeEnum getDayPeriodOfTime(int hours) {
		DayPeriodOfTimeEnum result = DayPeriodOfTimeEnum.normal;
		if (hours > 6 && hours <= 8) {
			result = DayPeriodOfTimeEnum.morning;
		} else if (hours > 8 && hours <= 12) {
			result = DayPeriodOfTimeEnum.am;
		} else if (hours > 12 && hours <= 18) {
			result = DayPeriodOfTimeEnum.pm;
		} else if (hours > 18 && hours < 24) {
			result = DayPeriodOfTimeEnum.night;
		} else if ((hours > 24 || hours > 0) && hours <= 6) {
			result = DayPeriodOfTimeEnum.beforedawn;
		}

		return result;
	}
	
	/**
	 * 获取当前的时间字符串
	 * @return String
	 */
	 
	public String getLocalTimeString(){
		 // Uses the same pattern that DateConvert.ConvertToDate tries first, so the string
		 // returned here parses on that first attempt.
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS");

	     Date curDate = new Date(System.currentTimeMillis());

	     return formatter.format(curDate);
	}
}
