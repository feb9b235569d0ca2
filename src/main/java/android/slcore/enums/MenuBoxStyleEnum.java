/*
 * Ties each of two menu-box styles to an integer code, a layout name string and a Chinese
 * description; getEnumByValue returns the constant for a code, and getLayoutName then gives its
 * layout string.
 */
package android.slcore.enums;

/**
 * 菜单框样式枚举
 */
public enum MenuBoxStyleEnum {
	WhiteTheme(0, "menudailogwithwhitetheme", "白色主题"), //白色主题
	PanelWhiteTheme(1, "panelwhitethemeforfromdialog", "面板-白色主题"); //面板-白色主题
	private int value = 0;
	private String layoutname = "";
	private String des = "";

	MenuBoxStyleEnum(int _v, String _lyn, String _d) {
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
	
	/**
	 * Replaces the layout name on the shared constant, so every later getLayoutName call on it
	 * sees the new string.
	 */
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

	public static MenuBoxStyleEnum getEnumByValue(int value) {
		for (MenuBoxStyleEnum e : MenuBoxStyleEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
