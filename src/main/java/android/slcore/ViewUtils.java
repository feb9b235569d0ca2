/*
 * Builds small Android views from layout resources. A lazily created shared instance offers two
 * helpers, both loading views through GlobalUtils: one loads a layout by name and puts text into
 * its first nested TextView, and the other loads a layout by id and adds it, stretched to fill the
 * container, to a given LinearLayout. Exceptions are printed and swallowed, so a caller sees
 * either null or an unchanged container.
 */
package android.slcore;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View处理类
 * 
 */
public class ViewUtils {

	private static ViewUtils _viewutils;

	/**
	 * 获取类实例
	 * 
	 * @return
	 */
	public static ViewUtils Instance() {
		if (_viewutils == null) {
			_viewutils = new ViewUtils();
		}
		return _viewutils;
	}

	/**
	 * 加载字体标记控件
	 * 
	 * @param context
	 * @param markText
	 * @return
	 */
	public LinearLayout setFontMarkView(Context context, String markText) {
		LinearLayout ligvertical = null;
		try {
			// A null or empty markText returns null without loading anything.
			if (ObjectJudge.isNullOrEmpty(markText) == false) {
				ligvertical = (LinearLayout) GlobalUtils.getLayoutResByName(context, "markcontrol");// 加载标记面板
				if (ligvertical != null) {
					// The layout must be nested as a root whose first child is a LinearLayout
					// whose own first child is a TextView; any other shape throws a
					// ClassCastException, which is caught, and the loaded root is still returned.
					LinearLayout ligfont = (LinearLayout) ligvertical.getChildAt(0);
					if (ligfont != null) {
						TextView txtfontmark = (TextView) ligfont.getChildAt(0);
						if (txtfontmark != null) {
							txtfontmark.setText(markText);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ligvertical;
	}

	/**
	 * 加载等待视图
	 * 
	 * @param context
	 * @param layview
	 * @param imgId
	 */
	public void loadWaitForView(final Context context, LinearLayout layview, final int imgId) {
		// With no context the call does nothing, and layview is left unchanged.
		if (context == null) {
			return;
		}

		if (layview != null) {
			try {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				layview.addView(GlobalUtils.getLayoutByResId(context, imgId), params);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
