/*
 * A choice entry with display text, value, selection flag and an attached object of type T.
 */
package android.slcore.entitys;

/**
 * 通用的选择项类 常用于选择框，下拉列表框
 * 
 */
public class OptionsEntity<T> {
	/**
	 * 显示的字符串
	 */
	public String DisplayName = "";

	public String DisplayValue = "";
	/**
	 * 是否被选择
	 */
	public Boolean IsSelected = false;

	public T EntityObj = null;
}
