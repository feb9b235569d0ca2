/*
 * Gives seven single message-box buttons integer codes 0 to 6 and Chinese descriptions, and finds
 * a button from its code.
 */
package android.slcore.enums;

/**
 * 消息框按钮枚举
 */
public enum MsgBoxButtonEnum {
	Yes(0, "是"), // 是
	No(1, "否"), // 否
	/**
	 * The Confirm, Cancel and Determine descriptions hold two spaces between their characters, so
	 * any text compared with getDes must include them.
	 */
	Confirm(2, "确  认"), // 确认
	Cancel(3, "取  消"), // 取消
	Determine(4, "确  定"), // 确定
	UpdateNow(5, "立即更新"), // 立即更新
	UpdateLater(6, "稍候更新"); // 稍候更新
	private int value = 0;
	private String des = "";

	MsgBoxButtonEnum(int _v, String _d) {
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

	public static final MsgBoxButtonEnum getEnumByValue(int value) {
		for (MsgBoxButtonEnum e : MsgBoxButtonEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
