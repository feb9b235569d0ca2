/*
 * Settings for a calendar window: the host activity, header controls, grid sizes and backgrounds,
 * lunar, zodiac and cycle toggles, a list of date items, and per-item layout ids.
 */
package android.slcore.entitys;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历窗口实体
 * 
 * @Title: CalendarEntity.java
 * 
 */
public class CalendarEntity {
	public Activity CurrActivity = null;

	public int CalendarHeadBg = 0;

	public ImageButton PrevMonthIB = null;

	public ImageButton NextMonthIB = null;

	public TextView CalendarTV = null;

	public String DateTxtFormatOfTop = "";
	/**
	 * 日期选择器的高度
	 */
	public int GridViewHeight = 0;
	/**
	 * 日期选择器的背景
	 */
	public int GridViewBg = 0;
	/**
	 * 今天日期的背景
	 */
	public int TodayBg = 0;
	/**
	 * 选择日期的项背景色
	 */
	public int SelItemBg = 0;
	/**
	 * 日历项背景色
	 */
	public int ItemBg = 0;

	public Boolean IsShowLunarCalendar = false;

	public Boolean IsShowAnimals = false;

	public Boolean IsShowCyclical = false;

	public List<DateItemEntity> DNOMValuesOfTheLastTwoWeeks = new ArrayList<DateItemEntity>();

	/**
	 * Creating this inner instance needs an enclosing CalendarEntity, so the initializer binds it
	 * to this object.
	 */
	public CalendarItemLayoutParamsForNGB CILPForNGB = new CalendarItemLayoutParamsForNGB();

	/**
	 * It is a non-static inner class, so it cannot be built without a CalendarEntity.
	 */
	public class CalendarItemLayoutParamsForNGB {
		public int ItemLayoutId = 0;

		public int CalendarTextIdOfDay = 0;

		public int GrowupMarkIdOfDay = 0;

		public int CourseNumsContainerId = 0;
	}
}
