package android.slcore.entitys;

import android.slcore.GSONHelper;

/**
 * 基础GonsEntity
 * 
 * 
 * @Title: BaseGsonEntity.java
 * 
 */
public class BaseGsonEntity {
	/**
	 * 转换为Json字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static <T> String ToJson(T obj) {
		return GSONHelper.getInstance().toJson(obj);
	}

	/**
	 * Json转换为对象
	 * 
	 * @param jsonString
	 * @return
	 */
	public static <T> T FromJson(String jsonString, Class<T> clazz) {
		// Any parsing failure is swallowed, so callers get null instead of an exception.
		T entity = null;
		try {
			entity = GSONHelper.getInstance().fromJson(jsonString, clazz);
		} catch (Exception ex) {

		}

		return entity;
	}
}
