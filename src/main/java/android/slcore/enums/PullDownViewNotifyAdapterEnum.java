/*
 * Names six list states (loading, empty first load, refresh, load more, no more data and empty
 * refresh) with codes 0 to 5 and Chinese descriptions, and turns a code back into its state.
 */
package android.slcore.enums;

/**
 * 刷新/加载数据列表时，通知适配器的操作枚举
 */
public enum PullDownViewNotifyAdapterEnum {
	LOAD_DATA(0, "加载数据"), // 加载数据
	FIRST_NULL_DATA(1, "首次加载没有数据"), // 首次加载没有数据
	REFRESH_LIST(2, "刷新列表"), // 刷新列表
	LOAD_MORE(3, "加载更多"), // 加载更多
	NO_MORE_DATA(4, "没有更多数据(或已经是最后一条数据了)"), // 没有更多数据(或已经是最后一条数据了)
	REFRESH_NO_DATA(5, "刷新没有数据");// 刷新没有数据
	private int value = 0;
	private String des = "";

	PullDownViewNotifyAdapterEnum(int _v, String _d) {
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
	 * Linear scan over values(); for example 4 gives NO_MORE_DATA and 6 gives null.
	 */
	public static final PullDownViewNotifyAdapterEnum getEnumByValue(int value) {
		for (PullDownViewNotifyAdapterEnum e : PullDownViewNotifyAdapterEnum
				.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}
		return null;
	}
}
