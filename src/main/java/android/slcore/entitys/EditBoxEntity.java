/*
 * Settings for an editing dialog: the host activity, background ids, button texts and colors,
 * subject, and a size that defaults to 300 by 200.
 */
package android.slcore.entitys;

import android.app.Activity;

/**
 * 文本编辑窗口的实体对象，用于编辑器大文本输入框
 * 
 * @Title: EditBoxEntity.java
 * 
 */
public class EditBoxEntity {
	public Activity CurrActivity = null;

	public int DialogBgResId = 0;

	public int TitleBgResId = 0;

	public String CancelText = "取消";

	public int CancelTextColor = 0;

	public String ConfirmText = "确定";

	public int ConfirmTextColor = 0;

	public String SubjectText = "";

	public int EditTextBgResId = 0;

	public int Width = 300;

	public int Height = 200;
	
	public EditBoxEntity(){
		
	}

	/**
	 * Sets only the activity, the confirm text and the size; CancelText keeps its default and
	 * every resource id stays 0.
	 */
	public EditBoxEntity(Activity activity, String submittext, int w, int h) {
		CurrActivity = activity;
		ConfirmText = submittext;
		Width = w;
		Height = h;
	}
}
