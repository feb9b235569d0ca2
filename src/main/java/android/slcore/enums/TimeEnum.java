package android.slcore.enums;

/**
 * 时间枚举
 */
public enum TimeEnum {
	/**
	 * Each step adds one finer unit, so a code plus one gives the field count: YYYYMMddHHmmss is 5
	 * and has six fields, year to second. Codes above 9 return null.
	 */
	YYYY(0, "年"), // 年
	YYYYMM(1, "年 月"), // 年 月
	YYYYMMdd(2, "年 月 日"), // 年 月 日
	YYYYMMddHH(3, "年 月 日 小时"), // 年 月 日 小时
	YYYYMMddHHmm(4, "年 月 日 小时 分"), // 年 月 日 小时 分
	YYYYMMddHHmmss(5, "年 月 日 小时 分 秒"), // 年 月 日 小时 分 秒
	YYYYMMddHHmmssMS(6, "年 月 日 小时 分 秒 毫秒"), // 年 月 日 小时 分 秒 毫秒
	YYYYMMddHHmmssMSUS(7, "年 月 日 小时 分 秒 毫秒 微秒"), // 年 月 日 小时 分 秒 毫秒 微秒
	YYYYMMddHHmmssMSUSNS(8, "年 月 日 小时 分 秒 毫秒 微秒 纳秒"), // 年 月 日 小时 分 秒 毫秒 微秒 纳秒
	YYYYMMddHHmmssMSUSNSPS(9, "年 月 日 小时 分 秒 毫秒 微秒 纳秒 皮秒");// 年 月 日 小时 分 秒 毫秒 微秒 纳秒 皮秒
	private int value = 0;
	private String des = "";

	TimeEnum(int _v, String _d) {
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

	public static final TimeEnum getEnumByValue(int value) {
		for (TimeEnum e : TimeEnum.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
