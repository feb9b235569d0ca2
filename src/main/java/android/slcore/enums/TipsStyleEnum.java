/*
 * Binds three tips-box styles to integer codes 0 to 2, a loading layout name and a Chinese
 * description; getEnumByValue picks the style for a code, and getLayoutName gives its layout
 * string.
 */
package android.slcore.enums;

/**
 * 提示框样式枚举
 */
public enum TipsStyleEnum {

	Lightgray(0, "default_theme_loading", "浅灰色主題"), //浅灰色主題
	/**
	 * Black reuses Lightgray's layout name, so the two differ only in code and description.
	 */
	Black(1, "default_theme_loading", "黑色主題"),
	YellowThemeBackgroundTransparent(2, "yellow_theme_loading", "黄色主题透明背景"); //黄色主题透明背景

	private int value = 0;
	private String layoutname = "";
	private String des = "";

	TipsStyleEnum(int _v, String _lyn, String _d) {
		this.value = _v;
		this.layoutname = _lyn;
		this.des = _d;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int _value) {
		this.value = _value;
	}

	public void setLayoutName(String layoutname) {
		this.layoutname = layoutname;
	}

	public String getLayoutName() {
		return layoutname;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String _des) {
		this.des = _des;
	}

	public static TipsStyleEnum getEnumByValue(int value) {
		for (TipsStyleEnum e : TipsStyleEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
