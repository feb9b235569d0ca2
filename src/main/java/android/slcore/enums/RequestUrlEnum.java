/*
 * Names the two kinds of request address, each with a numeric value and a description.
 */
package android.slcore.enums;

/**
 * 请求地址类型: the key of each address that BaseApplication.buildHttpRequestAddress returns.
 */
public enum RequestUrlEnum {
	DataUrl(0, "数据请求地址"),
	DownloadUrl(1, "附件下载地址");

	private int value = 0;
	private String des = "";

	RequestUrlEnum(int _v, String _d) {
		this.value = _v;
		this.des = _d;
	}

	public int getValue() {
		return value;
	}

	public String getDes() {
		return des;
	}

	/**
	 * Linear scan over the constants; null when none has the value, e.g. 2.
	 */
	public static final RequestUrlEnum getEnumByValue(int value) {
		for (RequestUrlEnum e : RequestUrlEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
