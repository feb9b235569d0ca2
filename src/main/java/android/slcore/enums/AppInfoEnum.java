/*
 * Pairs each of four app-info constants with an integer code 0 to 3 and a Chinese description;
 * getEnumByValue turns a code back into its constant.
 */
package android.slcore.enums;

/**
 * 获取App信息枚举
 */
public enum AppInfoEnum {
	VersionCode(0, "版本号"), // 版本号
	VersionName(1, "版本名称"), // 版本名称
	PackageName(2, "包名"), // 包名
	DeviceNumber(3, "设备编号"); // 设备编号
	private int value = 0;
	private String des = "";

	AppInfoEnum(int _v, String _d) {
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
	 * Returns null for any code outside 0 to 3, for example 4.
	 */
	public static final AppInfoEnum getEnumByValue(int value) {
		for (AppInfoEnum e : AppInfoEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
