/*
 * Settings for a paged tab host: the host activity and pager id, parallel arrays of tab view and
 * image ids, related activities, and text and background styling.
 */
package android.slcore.entitys;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

/**
 * 带滚动视图的TabHost
 * 
 * 
 * @Title: TabPagerEntity.java
 * 
 */
public class TabPagerEntity {
	/**
	 * 当前的activity Object
	 */
	public Activity curractivity = null;
	/**
	 * 当前的view pagerID
	 */
	public int currviewpagerid = 0;
	/**
	 * tab项的容器Id集合
	 */
	public Integer tabids[] = null;
	/**
	 * menu图片资源列表
	 */
	public int[] tabimgids = null;
	/**
	 * 当前选中状态下的图片资源，作用于背景ImageView
	 */
	public int[] pressediconids = null;
	/**
	 * 默认状态下的图片资源，作用于背景ImageView
	 */
	public int[] normaliconids = null;
	/**
	 * 文本控件的ID列表集合
	 */
	public int[] tabtvids = null;
	/**
	 * 当前高亮的图片ID，只用于TabPager的一组图片切换状态效果
	 */
	public int currtablightimgid = 0;
	/**
	 * 当前的Tab对象是否带有高亮图片切换，只用于TabPager的一组图片切换状态效果
	 */
	public Boolean IsTileWithLightImg = false;

	/**
	 * 与触发按钮关联的Activity对象
	 */
	public List<ActivityRelationEntity> activityobjs = null;

	/**
	 * Id of the view that holds the tab items; 0 until set.
	 */
	public int tabitemcontainerid = 0;

	/**
	 * Bundle from the main activity; null unless it is set.
	 */
	public Bundle currmainactivitybundle = null;

	/**
	 * Defaults to true, so tabs have icons unless this is turned off.
	 */
	public Boolean IsHasIconInTabs = true;
	
	/**
	 * Background resource for the selected tab; DefaultItemBackgroundResId is used for the others.
	 */
	public int SelectedItemBackgroupResId = 0;
	
	public int DefaultItemBackgroundResId = 0;
	/**
	 * 是否记录视图状态
	 */
	public Boolean IskeepViewState = false;
	/**
	 * 在触发tab改变时，选择的tab字体改变成默认色
	 */
	public Boolean IsChangeTabTextColorForSwitch = false;
	/**
	 * Tab的字体正常色
	 */
	public int TabTextNormalColorResId = 0;
	/**
	 * 按键的字体按下色
	 */
	public int TabTextPressColorResId = 0;
}
