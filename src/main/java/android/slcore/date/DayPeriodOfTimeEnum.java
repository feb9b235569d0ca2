/*
 * Names the periods of a day, each with an int code and a display label. Because both can be
 * changed at runtime through setters, lookups by code depend on the values held at call time.
 */
package android.slcore.date;

/**
 * 日期时间段
 * 
 */
public enum DayPeriodOfTimeEnum {
	normal(0, ""), 
	morning(1, "早晨"), 
	am(2, "上午"), 
	pm(3, "下午"), 
	night(4, "晚上"), 
	beforedawn(5, "凌晨");

	private int value = 0;
	private String des = "";

	private DayPeriodOfTimeEnum(int value, String des) {
		this.value = value;
		this.des = des;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * Does a linear scan over values() and returns the first constant whose current value equals
	 * the argument, or null when none matches.
	 */
	public static final DayPeriodOfTimeEnum getEnumByValue(int value) {
		DayPeriodOfTimeEnum result = null;
		for (DayPeriodOfTimeEnum dpote : DayPeriodOfTimeEnum.values()) {
			if (dpote.getValue() == value) {
				result = dpote;
				break;
			}
		}

		return result;
	}
}
