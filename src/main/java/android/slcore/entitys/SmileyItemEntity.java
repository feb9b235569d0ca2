/*
 * One emoticon: icon resource, code, Chinese and English names, and a flag for a delete item.
 */
package android.slcore.entitys;

/**
 * 表情符号实体
 * 
 * 
 * @Title: SmileyItemEntity.java
 * 
 */
public class SmileyItemEntity {
	public int IconResId = 0;
	
	public String SmileyCode = "";
	
	public String SmileyCHName = "";
	
	public String SmileyENName = "";
	
	public Boolean IsDelItem = false;//是否显示删除按钮
}
