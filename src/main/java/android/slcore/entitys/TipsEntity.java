/*
 * Settings for a loading tip window: the context, a size that defaults to 320 by 240, the text,
 * the layout name, the theme and view ids.
 */
package android.slcore.entitys;

import android.content.Context;

/**
 * 加载窗口
 * 
 */
public class TipsEntity {
	public Context context = null;

	public int width = 320;

	public int height = 240;

	public String tiptext = "数据加载中...";

	public String TipsLayoutName = "";

	public int tipsThemeResId = 0;

	public int tipsContainerId = 0;

	public int tipsTextId = 0;
}
