package android.slcore.calendarcard;

import android.view.View;

/**
 * 单元格 项 被单击事件
 */
public interface OnCellItemClick { // 单元格 项 被单击事件
	/**
	 * item is the clicked cell's tag. Its date is set only for days of the displayed month.
	 */
	public void onCellClick(View v, CardGridItem item);
}
