/*
 * Builds the data behind a month calendar view. getDayNumberOfMonth fills 49 cells: seven weekday
 * titles, then six weeks of days taken from the previous, current and next month. It can label
 * each cell with a lunar date from getLunarDate and calls the subclass's todayListener when a cell
 * matches today. getLunarDate turns a Gregorian date into a lunar month and day by counting days
 * through LunarCalendar's year and month lengths. It writes the leapMonth and leap fields, which
 * getDayNumberOfMonth later reads, so those fields reflect only the most recent conversion.
 */
package android.slcore.calendar;

import android.slcore.entitys.DNOMEntity;
import android.slcore.entitys.DNOMValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历视图具体实现
 * 
 * 
 */
public abstract class CalendarUtils {
	/**
	 * 闰月
	 */
	private int leapMonth = 0;
	/**
	 * 是否闰月
	 */
	private boolean leap = false;

	/**
	 * 判断年份是否是闰年
	 * 
	 * @param year
	 *            :需要判断的年份
	 * @return: true--是闰年 false--非闰年
	 */
	public boolean isLeapYear(int year) {
		boolean leap;
		// Century years are leap only when divisible by 400 (2000 yes, 1900 no); other years are
		// leap when divisible by 4.
		if (year % 100 == 0) {
			if (year % 400 == 0)
				leap = true;
			else
				leap = false;
		} else {
			if (year % 4 == 0)
				leap = true;
			else
				leap = false;
		}
		return leap;
	}

	/**
	 * 获取给定年月的月份有多少周
	 * 
	 * @param isLeapyear
	 *            :是否是闰年
	 * @param year:年份
	 * @param month:月份
	 * @return: 该月份有多少周
	 */
	public int getWeeksofMonth(boolean isLeapyear, int year, int month) {
		int days = getDaysOfMonth(isLeapyear, month);
		int weekdays = getWeekdayOfMonth(year, month);
		// mod is the number of days left after the first, possibly partial, week. Example: a
		// 31-day month starting on Wednesday (3) has a first week of 7-3+1=5 days, so mod=26, and
		// 26/7+1=4 plus 1 for the remainder 5 gives 5 weeks.
		int mod = days - (7 - weekdays + 1);
		int weekcounts = ((mod / 7) + 1) + ((mod % 7) == 0 ? 0 : 1);
		return weekcounts;
	}

	/**
	 * 获取给定年月的第一天为周几
	 * 
	 * @param year:年
	 * @param month:月
	 * @return:返回值为周一至周日的整型数值 如1表示给定年月的第一天为周一, 如2表示给定年月的第一天为周二
	 */
	public int getWeekdayOfMonth(int year, int month) {
		return getWeekdayOfDate(year, month, 1);
	}

	/**
	 * 获取给定日期为周几
	 * 
	 * @param year:年
	 * @param month:月
	 * @param day:日
	 * @return:返回值为周一至周日的整型数值 如1表示给定日期为周一, 如2表示给定日期为周二
	 */
	public int getWeekdayOfDate(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// month月份从0开始
		cal.set(year, month - 1, day);
		// 得到给定日期是周几, 1表示周日
		int dayofweek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		dayofweek = dayofweek == 0 ? 7 : dayofweek;
		// 返回周一1, 周二2, ... 周日 7
		return dayofweek;
	}

	/**
	 * 根据标准初始化星期
	 * 
	 * @return: 返回周日到周六的字符串
	 */
	public List<String> getWeeks() {
		// A new list is built on each call, with Sunday at index 0.
		List<String> weeks = new ArrayList<String>();
		weeks.add("周日");
		weeks.add("周一");
		weeks.add("周二");
		weeks.add("周三");
		weeks.add("周四");
		weeks.add("周五");
		weeks.add("周六");
		return weeks;
	}

	/**
	 * 获取阴历日期
	 * 
	 * @param year
	 *            当前年
	 * @param month
	 *            当前月
	 * @param day
	 *            当前日
	 * @param isday
	 *            是否是当天的阴历日期(true 是, false 非)
	 * @return
	 */
	public String getLunarDate(int year, int month, int day, Boolean isday) {
		String retuString = "";
		try {
			Date chineseSimpleCalendar = LunarCalendar.chineseDateFormat.parse("1900年1月31日");
			String chineseDate = String.format("%1$s年%2$s月%3$s日", year, month, day);// 您要转换的阳历日期
			Date date = LunarCalendar.chineseDateFormat.parse(chineseDate);
			// The whole days between the input date and the base date parsed above, at 86400000 ms
			// per day.
			int offset = (int) ((date.getTime() - chineseSimpleCalendar.getTime()) / 86400000L);
			int days = 0;
			int i;
			// Whole lunar years are subtracted while days remain. If offset turns negative, the
			// last year was one too many, so the step below restores its days and steps i back.
			for (i = 1900; i < 10000 && offset > 0; i++) {
				days = LunarCalendar.yearDays(i);
				offset -= days;
			}
			if (offset < 0) {
				offset += days;
				i--;
			}
			int lunarYear = i;
			this.leapMonth = LunarCalendar.leapMonth(lunarYear);
			this.leap = false;

			// 计算阴历月份
			int m;
			for (m = 1; m < 13 && offset > 0; m++) {
				// The leap month follows month leapMonth. When m reaches leapMonth+1 for the first
				// time, m is stepped back and leapDays is subtracted under the same month number
				// with leap set; leap is then cleared.
				if (this.leapMonth > 0 && m == (this.leapMonth + 1) && !this.leap) {
					--m;
					this.leap = true;
					days = LunarCalendar.leapDays(lunarYear);
				} else {
					days = LunarCalendar.monthDays(lunarYear, m);
				}
				offset -= days;
				if (this.leap && m == (this.leapMonth + 1))
					this.leap = false;
			}
			// When offset lands exactly on the boundary after a leap month, leap is toggled and m
			// adjusted, so the date falls in the right month.
			if (offset == 0 && this.leapMonth > 0 && m == this.leapMonth + 1) {
				if (this.leap) {
					this.leap = false;
				} else {
					this.leap = true;
					--m;
				}
			}
			// This repeats the year loop's overshoot correction for months.
			if (offset < 0) {
				offset += days;
				--m;
			}
			// d is the 1-based day of the lunar month; y and z copy the month and day for the
			// lunar holiday lookup.
			int d = offset + 1; // 余下日期为日序
			int y = m;
			int z = d;
			// Each loop builds a zero-padded MMDD key (month 3, day 7 gives "0307") and stops at
			// the first entry whose first space-separated token equals it. An entry with no space
			// throws, and the method then returns an empty string.
			if (isday == false) {
				for (i = 0; i < LunarCalendar.solarHoliday.length; i++) {
					String sd = LunarCalendar.solarHoliday[i].split(" ")[0];
					String info = LunarCalendar.solarHoliday[i].split(" ")[1];
					// 拼接两位月份与两位日期
					String m_ygstr = "" + m;
					String m_ddstr = "" + d;
					if (m < 10) {
						m_ygstr = "0" + m;
					}
					if (d < 10) {
						m_ddstr = "0" + d;
					}
					String ygstr = m_ygstr + m_ddstr;
					if (sd.trim().equals(ygstr.trim())) {
						break;
					}
				}
				for (i = 0; i < LunarCalendar.lunarHoliday.length; i++) {
					String ld = LunarCalendar.lunarHoliday[i].split(" ")[0];
					String info = LunarCalendar.lunarHoliday[i].split(" ")[1];
					// 拼接两位月份与两位日期
					String m_ygstr = "" + y;
					String m_ddstr = "" + z;
					if (y < 10) {
						m_ygstr = "0" + y;
					}
					if (z < 10) {
						m_ddstr = "0" + z;
					}
					String ygstr = m_ygstr + m_ddstr;
					if (ld.trim().equals(ygstr.trim())) {
						break;
					}
				}
			}
			// The first lunar day shows the month's name instead of a day name.
			if (d == 1) {
				// 当本月第一天为"一日"的时候, 在阴历显示属于阴历哪个月
				retuString = LunarCalendar.chineseNumber[y - 1] + "月";
			} else {
				retuString = LunarCalendar.getChinaDayString(d);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			retuString = "";
		}
		return retuString;
	}

	/**
	 * 是否为匹配今天
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public boolean isMatchDate(int year, int month, int day) {

		// The unpadded pattern lets each part compare directly with String.valueOf of the int, so
		// month 3 compares as "3".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		String currkey = format.format(new Date());
		String currentyear = currkey.split("-")[0];
		String currentmonth = currkey.split("-")[1];
		String currentday = currkey.split("-")[2];

		if (currentyear.equals(String.valueOf(year))
				&& currentmonth.equals(String.valueOf(month))
				&& currentday.equals(String.valueOf(day))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取当前年月的日期列表
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public DNOMEntity getDayNumberOfMonth(int year, int month, boolean isshowlunarcalendar, boolean isshowanimals, boolean isshowcyclical) {
		DNOMEntity entity = new DNOMEntity();
		List<DNOMValues> values = new ArrayList<DNOMValues>();
		List<String> weeks = this.getWeeks();

		Boolean isLeapyear = this.isLeapYear(year);
		int i, j, k, x;

		// 本月第一天为周几
		int weekdayOfMonth = this.getWeekdayOfMonth(year, month);
		// 本月有多少天
		int days = this.getDaysOfMonth(isLeapyear, month);
		// 上月有多少天
		int lastmonthdays = month > 1 ? getDaysOfMonth(isLeapyear, month - 1) : getDaysOfMonth(this.isLeapYear(year - 1), 12);
		// 本月共有多少周
		this.getWeeksofMonth(isLeapyear, year, month);

		// 阴历
		String lunarCalendar = "";

		// 固定生成7行(星期标题 + 6周), 共49项
		for (i = 0, x = 1, j = 0; j < 7; j++) {
			for (k = 0; k < 7; k++, i++) {
				if (i < 7) {
					DNOMValues item = new DNOMValues();
					item.week = weeks.get(i);
					values.add(item);
				} else
					// 第一周, 需要处理的比较特别, 第一天距离周时期的日子间隔不一样
					if (i < weekdayOfMonth + 7 - 1) {
						int day = lastmonthdays - weekdayOfMonth + 1 - 7 + 1;
						if (isshowlunarcalendar == true) {
							lunarCalendar = getLunarDate(year, month - 1, day + i, false);
						}

						DNOMValues item = new DNOMValues();
						if (month > 1) {
							item.year = year;
							item.month = month - 1;
						} else {
							item.year = year - 1;
							item.month = 12;
						}
						item.day = day + i;
						item.lunar = lunarCalendar;
						item.dayofweek = Integer.valueOf(i % 7);
						values.add(item);
					} else if (i < days + weekdayOfMonth + 7 - 1) {
						if (isshowlunarcalendar == true) {
							lunarCalendar = getLunarDate(year, month, i - weekdayOfMonth
									+ 1 - 7 + 1, false);
						}
						if (isshowanimals == true) {
							// The zodiac animal and cycle are set for the Gregorian year and
							// rewritten on every current-month cell.
							entity.AnimalsOfYear = LunarCalendar.animalsYear(year);
						}
						if (isshowcyclical == true) {
							entity.LeapMonth = this.leapMonth == 0 ? "" : this.leapMonth + "";
							entity.CyclicalOfYear = LunarCalendar.cyclical(year);
						}
						DNOMValues item = new DNOMValues();
						item.year = year;
						item.month = month;
						item.day = i - weekdayOfMonth + 1 - 7 + 1;
						item.lunar = lunarCalendar;
						item.dayofweek = Integer.valueOf(i % 7);
						values.add(item);
					} else {
						// The remaining cells continue into the next month, rolling to January of
						// the next year after December.
						if (isshowlunarcalendar == true) {
							lunarCalendar = getLunarDate(year, month + 1, x, false);
						}
						DNOMValues item = new DNOMValues();
						if (month < 12) {
							item.year = year;
							item.month = month + 1;
						} else {
							item.year = year + 1;
							item.month = 1;
						}
						item.day = x++;
						item.lunar = lunarCalendar;
						item.dayofweek = Integer.valueOf(i % 7);
						values.add(item);
					}
			}
		}
		entity.DNOMValueList = values;

		// Cells are matched by day number only, against the shown year and month, so a
		// neighbouring-month cell with the same number can match first. The listener fires at most
		// once.
		for (i = 7; i < values.size(); i++) {
			DNOMValues item = values.get(i);
			if (isMatchDate(year, month, item.day)) {
				todayListener(year, month, item.day, values);
				break;
			}
		}

		return entity;
	}

	/**
	 * 获取当月有多少天
	 * 
	 * @param isLeapyear
	 *            :是否是闰年
	 * @param month:月份
	 * @return: 返回当前月份的天数
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		// A month outside 1–12 returns 0.
		int days = 0;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			days = (isLeapyear) ? 29 : 28;
			break;
		}
		return days;
	}

	/**
	 * 当前日期事件监听接口
	 * 
	 * @param year
	 *            当前年
	 * @param month
	 *            当前月
	 * @param day
	 *            当前日
	 * @param values
	 *            days 对象
	 */
	protected abstract void todayListener(int year, int month, int day, List<DNOMValues> values);
}
