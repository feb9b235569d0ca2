/*
 * Codes seven message kinds, from error to response, as integers 1 to 7 with Chinese descriptions,
 * and resolves an integer back to its kind.
 */
package android.slcore.enums;

/**
 * 消息类型枚举
 */
public enum MessageType {
	error(1, "错误消息"), //错误消息
	login(2, "登录"), // 登录
	message(3, "消息"), // 消息
	attach(4, "附件"), // 附件
	push(5, "推送消息"), // 推送消息
	request(6, "请求数据"), // 请求数据
	response(7, "响应数据"); // 响应数据
	private int value = 0;
	private String des = "";

	MessageType(int _v, String _d) {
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
	 * Codes start at 1, not 0, so each is ordinal() plus one; 0 or 8 returns null.
	 */
	public static final MessageType getEnumByValue(int value) {
		for (MessageType e : MessageType.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
