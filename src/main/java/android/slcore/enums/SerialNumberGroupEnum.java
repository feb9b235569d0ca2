/*
 * Lists fourteen orderings of time, Guid and custom parts for serial numbers, coded 0 to 13 with
 * Chinese descriptions, and maps a code back to its ordering.
 */
package android.slcore.enums;

/**
 * 序列号组合枚举
 */
public enum SerialNumberGroupEnum {
	/**
	 * Codes follow declaration order and are grouped by leading part: 0 to 4 start with time, 5 to
	 * 9 with Guid, and 10 to 13 with custom.
	 */
	TimeSerialNumber(0, "时间序列号"), // 时间序列号
	TimeGuidSerialNumber(1, "时间-Guid序列号"), // 时间-Guid序列号
	TimeCustomSerialNumber(2, "时间-自定义序列号"), // 时间-自定义序列号
	TimeCustomGuidSerialNumber(3, "时间-自定义-Guid序列号"), // 时间-自定义-Guid序列号
	TimeGuidCustomSerialNumber(4, "时间-Guid-自定义"), // 时间-Guid-自定义序列号
	GuidSerialNumber(5, "Guid序列号"), // Guid序列号
	GuidTimeSerialNumber(6, "Guid-时间序列号"), // Guid-时间序列号
	GuidTimeCustomSerialNumber(7, "Guid-时间-自定义序列号"), // Guid-时间-自定义序列号
	GuidCustomTimeSerialNumber(8, "Guid-自定义-时间序列号"), // Guid-自定义-时间序列号
	GuidCustomSerialNumber(9, "Guid-自定义序列号"), // Guid-自定义序列号
	CustomTimeSerialNumber(10, "自定义-时间序列号"), // 自定义-时间序列号
	CustomGuidSerialNumber(11, "自定义-Guid序列号"), // 自定义-Guid序列号
	CustomTimeGuidSerialNumber(12, "自定义-时间-Guid序列号"), // 自定义-时间-Guid序列号
	CustomGuidTimeSerialNumber(13, "自定义-Guid-时间序列号");// 自定义-Guid-时间序列号
	private int value = 0;
	private String des = "";

	SerialNumberGroupEnum(int _v, String _d) {
		this.value = _v;
		this.des = _d;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int _value) {
		this.value = _value;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String _des) {
		this.des = _des;
	}

	/**
	 * getEnumByValue(8) gives GuidCustomTimeSerialNumber; 14 or a negative code gives null.
	 */
	public static final SerialNumberGroupEnum getEnumByValue(int value) {
		for (SerialNumberGroupEnum e : SerialNumberGroupEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
