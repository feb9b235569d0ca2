/*
 * A selectable item with a parent id, a display name and a stored value.
 */
package android.slcore.entitys;

/**
 * 组分对象，常用于ListView的Item和下拉框Item中
 * 
 * 
 * @Title: ComponentsEntity.java
 * 
 */
public class ComponentsEntity {
	/**
	 * 远程的分类ID
	 */
	public String ParentId = "";
	/**
	 * 显示的字符串
	 */
	public String DisplayName = "";

	public String DisplayValue = "";
	/**
	 * 是否被选择
	 */
	public Boolean IsSelected = false;


	public ComponentsEntity() {

	}

	/**
	 * The value comes first and the name second, which is the reverse of the field order.
	 */
	public ComponentsEntity(String displayvalue, String displayname) {
		DisplayName = displayname;
		DisplayValue = displayvalue;
	}
}
