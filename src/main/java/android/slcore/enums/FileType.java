/*
 * Lists thirteen file extensions, each stored with its leading dot and an empty description, and
 * finds the constant for an extension string, ignoring case.
 */
package android.slcore.enums;

/**
 * 文件类型枚举
 */
public enum FileType {
	doc(".doc", ""), docx(".docx", ""), dotx(".dotx", ""), png(".png", ""), pdf(".pdf",
			""), txt(".txt", ""), xls(".xls", ""), xlsx(".xlsx", ""), gif(".gif",
			""), jpeg(".jpeg", ""), jpg(".jpg", ""), ppt(".ppt", ""), pptx(
			".pptx", "");
	private String value = "";
	private String des = "";

	FileType(String _v, String _d) {
		this.value = _v;
		this.des = _d;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String _value) {
		this.value = _value;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String _des) {
		this.des = _des;
	}

	/**
	 * Matches case-insensitively, so ".PNG" gives png, but "png" without the dot, or a null
	 * argument, gives null.
	 */
	public static final FileType getEnumByValue(String value) {
		for (FileType e : FileType.values()) {
			if (e.getValue().equalsIgnoreCase(value)) {
				return e;
			}
		}
		return null;
	}
}
