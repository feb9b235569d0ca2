package android.slcore.calendar;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 农历: month lengths and leap months of a lunar year (the one whose new year falls in the given
 * Gregorian year), taken from the platform's Chinese calendar, plus names of days, months, the
 * zodiac animal and the sexagenary (干支) year, and holiday tables ("MMdd 名称").
 */
public class LunarCalendar {

	/** 解析 "yyyy年M月d日" 格式的阳历日期 */
	public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日");

	/** 农历月名, 下标为 月份-1 */
	public static final String[] chineseNumber = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

	/** 阳历节日 */
	public static final String[] solarHoliday = {"0101 元旦", "0214 情人节", "0308 妇女节", "0312 植树节",
			"0401 愚人节", "0501 劳动节", "0504 青年节", "0601 儿童节", "0701 建党节", "0801 建军节",
			"0910 教师节", "1001 国庆节", "1225 圣诞节"};

	/** 农历节日 */
	public static final String[] lunarHoliday = {"0101 春节", "0115 元宵节", "0505 端午节", "0707 七夕",
			"0715 中元节", "0815 中秋节", "0909 重阳节", "1208 腊八节", "1223 小年"};

	private static final String[] Gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] Zhi = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] Animals = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	private static final String[] DayTens = {"初", "十", "廿", "三"};
	private static final String[] DayUnits = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

	/** 农历纪年(ChineseCalendar.EXTENDED_YEAR) 与 阳历年的差 */
	private static final int EXTENDED_YEAR_OFFSET = 2637;

	// 每年: [0..11] 正月至腊月天数, [12] 闰几月(0为无闰月), [13] 闰月天数
	private static final Map<Integer, int[]> yearinfos = new HashMap<Integer, int[]>();

	private static synchronized int[] yearInfo(int year) {
		int[] info = yearinfos.get(year);
		if (info == null) {
			info = new int[14];
			ChineseCalendar cal = new ChineseCalendar();
			for (int m = 1; m <= 12; m++) {
				setMonthStart(cal, year, m, false);
				info[m - 1] = cal.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
				setMonthStart(cal, year, m, true);
				// A leap month that does not exist resolves to another month.
				if (info[12] == 0 && cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && cal.get(ChineseCalendar.MONTH) == m - 1) {
					info[12] = m;
					info[13] = cal.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
				}
			}
			yearinfos.put(year, info);
		}
		return info;
	}

	private static void setMonthStart(ChineseCalendar cal, int year, int month, boolean leap) {
		cal.clear();
		cal.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
		cal.set(ChineseCalendar.MONTH, month - 1);
		cal.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
		cal.set(ChineseCalendar.DAY_OF_MONTH, 1);
	}

	/** 农历year年的总天数 */
	public static int yearDays(int year) {
		int[] info = yearInfo(year);
		int sum = info[13];
		for (int i = 0; i < 12; i++) {
			sum += info[i];
		}
		return sum;
	}

	/** 农历year年闰哪个月 1-12, 没闰返回 0 */
	public static int leapMonth(int year) {
		return yearInfo(year)[12];
	}

	/** 农历year年闰月的天数, 没闰返回 0 */
	public static int leapDays(int year) {
		return yearInfo(year)[13];
	}

	/** 农历year年month月(非闰月)的天数 */
	public static int monthDays(int year, int month) {
		return yearInfo(year)[month - 1];
	}

	/** 农历日的名称: 1 初一, 10 初十, 20 二十, 21 廿一, 30 三十 */
	public static String getChinaDayString(int day) {
		if (day < 1 || day > 30) {
			return "";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return DayTens[(day - 1) / 10] + DayUnits[(day - 1) % 10];
	}

	/** 阳历year年所属生肖 (2024 为 龙) */
	public static String animalsYear(int year) {
		return Animals[((year - 4) % 12 + 12) % 12];
	}

	/** 阳历year年的干支 (2024 为 甲辰) */
	public static String cyclical(int year) {
		int num = year - 4;
		return Gan[(num % 10 + 10) % 10] + Zhi[(num % 12 + 12) % 12];
	}
}
