/*
 * Context, texts, button set and style resource ids for a message box.
 */
package android.slcore.entitys;

import android.content.Context;
import android.slcore.enums.MsgBoxButtonsEnum;

/**
 * 消息框
 * 
 * 
 * @Title: MsgBoxEntity.java
 * 
 */
public class MsgBoxEntity {
	public Context context = null;
	public String title = "";
	public String msg = "";
	/**
	 * null until the caller picks which buttons to show.
	 */
	public MsgBoxButtonsEnum btnenum = null;
	public int DialogTitleBgResId = 0;
	 /**
     * 窗口背景图资源Id
     */
	public int DialogBgResId = 0;
	/**
	 * 消息框按钮样式
	 */
	public int DialogBtnBgStyleResId = 0;
}
