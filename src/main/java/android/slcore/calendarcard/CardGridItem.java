package android.slcore.calendarcard;

import java.util.Calendar;

/**
 * 日历单元格 项: the day number shown in a cell, whether the cell can be picked and, for days of
 * the displayed month, its date.
 */
public class CardGridItem {

	private Integer dayOfMonth;
	private boolean enabled;
	private Calendar date;

	public CardGridItem(Integer dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public Integer getDayOfMonth() {
		return dayOfMonth;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public CardGridItem setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public Calendar getDate() {
		return date;
	}

	/**
	 * Keeps its own copy, since callers pass a calendar they go on changing.
	 */
	public CardGridItem setDate(Calendar date) {
		this.date = date == null ? null : (Calendar) date.clone();
		return this;
	}
}
