/*
 * Names five button sets for a message box with codes 0 to 4 and Chinese descriptions; these codes
 * are separate from MsgBoxButtonEnum's, where 2 means Confirm rather than Determine.
 */
package android.slcore.enums;

/**
 * 消息框按钮组合枚举
 */
public enum MsgBoxButtonsEnum {
	YesNo(0, "是/否"), // 是/否
	ConfirmCancel(1, "确认取消"), // 确认取消
	Determine(2, "确  定"),// 确定
	Cancel(3, "取 消"),// 取消
	UpdateNowUpdateLater(4, "立即更新稍候更新");// 立即更新稍候更新
	private int value = 0;
	private String des = "";

	MsgBoxButtonsEnum(int _v, String _d) {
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
	 * Returns null for codes outside 0 to 4.
	 */
	public static final MsgBoxButtonsEnum getEnumByValue(int value) {
		for (MsgBoxButtonsEnum e : MsgBoxButtonsEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
