/*
 * Whether an options list allows several selections and whether items can be removed.
 */
package android.slcore.entitys;

public class OptionsTileEntity {
	/**
	 * 是否多选
	 */
	public Boolean IsMultiSelect = false;
	/**
	 * 选择列表窗口是否可以删除选项栏目
	 */
	public Boolean IsEnableDel = true;
}
