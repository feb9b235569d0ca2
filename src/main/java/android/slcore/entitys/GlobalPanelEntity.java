/*
 * Title, button set and style resource ids for a global dialog panel.
 */
package android.slcore.entitys;

import android.slcore.enums.MsgBoxButtonsEnum;

/**
 * 全局窗口类
 * 
 * 
 * @Title: GlobalPanelEntity.java
 * 
 */
public class GlobalPanelEntity {
	public String Title = "";

	/**
	 * null until a button set is chosen.
	 */
	public MsgBoxButtonsEnum CurrBtnsEnum = null;

	/**
	 * 对话框样式资源Id
	 */
	public int ThemeStyleResId = 0;
	/**
	 * 通用样式，或者动画效果
	 */
	public int AnimationStyleResId = 0;
	/**
	 * 标题背景图资源Id
	 */
	public int TitleBgResId = 0;
	/**
	 * 窗口按键样式Id
	 */
	public int BtnBgResId = 0;
	/**
	 * 窗口背景图资源Id
	 */
	public int DialogBgResId = 0;
}
