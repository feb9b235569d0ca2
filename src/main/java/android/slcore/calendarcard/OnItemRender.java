package android.slcore.calendarcard;

/**
 * 单元格 项布局 渲染
 */
public interface OnItemRender {
	/**
	 * Called for each filled cell on every refresh. v is the cell itself.
	 */
	public void onRender(CheckableLayout v, CardGridItem item);
}
