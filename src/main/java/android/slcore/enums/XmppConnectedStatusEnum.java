/*
 * Three connection states, each carrying a numeric value and a description.
 */
package android.slcore.enums;

/**
 * Xmpp连接状态
 */
public enum XmppConnectedStatusEnum {
	CONNECTED(0, "已连接"),
	CONNECTING(1, "连接中"),
	DISCONNECTED(2, "已断开");

	private int value = 0;
	private String des = "";

	XmppConnectedStatusEnum(int _v, String _d) {
		this.value = _v;
		this.des = _d;
	}

	public int getValue() {
		return value;
	}

	public String getDes() {
		return des;
	}
}
