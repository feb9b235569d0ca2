/*
 * Settings for an embedded web page: the context, the container, the address, the font size and
 * the web view and progress bar ids.
 */
package android.slcore.entitys;

import android.content.Context;
import android.slcore.enums.FontSizeEnum;
import android.widget.LinearLayout;

/**
 * 
 * 
 * @Title: WebViewEntity.java
 * 
 */
public class WebViewEntity {
	public Context context = null;
	public LinearLayout container = null;
	public String url = "";
	public FontSizeEnum fontsize = FontSizeEnum.NORMAL;
	public int webviewId = 0;
	public int progressbarId = 0;
}
