/*
 * Settings for a drop-down menu: the host activity, style, data list, size and offset, and the
 * view ids it uses.
 */
package android.slcore.entitys;

import android.app.Activity;
import android.slcore.enums.CmbStyleEnum;
import android.slcore.serializable.DictString;

import java.util.ArrayList;

/**
 * 下拉列表类
 * 
 * 
 * @Title: PopMenuEntity.java
 * 
 */
public class PopMenuEntity {
	public Activity activity = null;
	public CmbStyleEnum cmbstyle = CmbStyleEnum.Default;
	/**
	 * 数据源
	 */
	public ArrayList<DictString> datalist = null;
	/**
	 * 下拉框的宽度
	 */
	public int width = 130;
	/**
	 * 下拉框的高度
	 */
	public int height = 120;
	/**
	 * 面板左侧偏移量
	 */
	public int panelleftoffset = 0;

	/**
	 * View ids for the container, list, divider and item text; each is 0 until set.
	 */
	public int popmenuContainerId = 0;

	public int listContainerId = 0;

	public int listviewId = 0;

	public int listSplitResId = 0;

	public int itemTextId = 0;
}
