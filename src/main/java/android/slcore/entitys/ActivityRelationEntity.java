/*
 * Holds the settings that tie one tab key to an Activity class, together with its caching,
 * default, start-flag and tab-index options and an extra Bundle to pass along.
 */
package android.slcore.entitys;

import android.os.Bundle;

/**
 * Tabhosts关联的Activity对象
 * 
 */
public class ActivityRelationEntity {
	public int LayoutResId = 0;
	/**
	 * Activity 的key
	 */
	public String ActivityKey = "";
	/**
	 * Activity 对象
	 */
	public Class<?> ActivityObj = null;
	/**
	 * 是否是默认的Object
	 */
	public Boolean IsDefaultObject = false;
	/**
	 * 其他对象
	 */
	public Object ActivityTag = null;
	/**
	 * 是否缓存本Activity
	 */
	public Boolean IsCache = false;

	public Boolean IsStartActivity = false;

	/**
	 * -1 is the default when no tab index is given.
	 */
	public int TabItemIndex = -1;

	/**
	 * 额外的传递值
	 */
	public Bundle bundledata = new Bundle();

	/**
	 * Leaves ActivityTag null and bundledata as the fresh empty Bundle from its initializer.
	 */
	public ActivityRelationEntity(String key, Class<?> obj, Boolean isdefault,
			Boolean iscache, int layoutresid, Boolean isStartActivity,
			int tabitemindex) {
		ActivityKey = key;
		ActivityObj = obj;
		IsDefaultObject = isdefault;
		IsCache = iscache;
		LayoutResId = layoutresid;
		IsStartActivity = isStartActivity;
		TabItemIndex = tabitemindex;
	}
}
