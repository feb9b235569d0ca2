/*
 * Gives each of three combo-box styles an integer code 0 to 2 and a Chinese description, and
 * resolves a code back to its style by a linear scan.
 */
package android.slcore.enums;

/**
 * 组合框样式枚举
 */
public enum CmbStyleEnum {
	Default(0, "白底透明"), //白底透明
	DoubleBorder(1, "双层边框"), //双层边框
	WhiteTheme(2, "白色主题背景"); //白色主题背景
	private int value = 0;
	private String des = "";

	CmbStyleEnum(int _v, String _d) {
		this.value = _v;
		this.des = _d;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Changes the code on the shared constant for every caller, so later lookups by the old code
	 * no longer find it.
	 */
	public void setValue(int _value) {
		this.value = _value;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String _des) {
		this.des = _des;
	}

	public static final CmbStyleEnum getEnumByValue(int value) {
		for (CmbStyleEnum e : CmbStyleEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
