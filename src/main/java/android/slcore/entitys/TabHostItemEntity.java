/*
 * Settings for one tab: the intent, visibility, tag and layout and icon resource ids.
 */
package android.slcore.entitys;

import android.content.Intent;

public class TabHostItemEntity {
	public Intent CurrIntent = null;
	public Boolean IsVisiblity = true;
	/**
	 * 当前标签页的TAG值
	 */
	public String ItemTag = "";
	/**
	 * 容器控件资源ID
	 */
	public int ItemLayoutId = 0;
	/**
	 * TabHost图片资源ID
	 */
	public int TabImgId = 0;
	/**
	 * 标签栏一般状态图片
	 */
	public int NormalIconId = 0;
	/**
	 * 标签栏选中状态图片
	 */
	public int PressedIconId = 0;

	public TabHostItemEntity() {

	}

	/**
	 * Takes a primitive boolean, which is boxed into IsVisiblity; the tag and the ids keep their
	 * defaults.
	 */
	public TabHostItemEntity(Intent obj, boolean isvisiblity) {
		CurrIntent = obj;
		IsVisiblity = isvisiblity;
	}
}
