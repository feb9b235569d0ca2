package android.approvalprocess.enums;

public enum LayoutDirection {
	/**
	 * None is the first constant, so it has ordinal 0.
	 */
	None,//无位置参考
	Left,//左边
	Top,//上边
	Right,//右边
	Below//下边
}
