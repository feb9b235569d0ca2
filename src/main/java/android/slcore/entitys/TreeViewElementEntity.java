/*
 * One tree node: its model, id and parent id links, texts, level, expand and select state, and
 * view references.
 */
package android.slcore.entitys;

import android.widget.Button;
import android.widget.ImageView;

/**
 * 树形节点
 * 
 * 
 * @param <T>
 * 
 */
public class TreeViewElementEntity<T> {
	/**
	 * The model object this node stands for; null until set.
	 */
	public T ObjModel = null;
	/**
	 * 元素ID值
	 */
	public String Id = "";
	/**
	 * 父项的元素ID值
	 */
	public String ParentId = "";
	/**
	 * 元素名称
	 */
	public String Subject = "";
	/**
	 * 元素描述
	 */
	public String Summary = "";
	/**
	 * 是否有父项
	 */
	public Boolean IsHasParentNodes = false;
	/**
	 * 是否有子项
	 */
	public Boolean IsHasChildNodes = false;
	/**
	 * 所处的复节点等级，从第一级开始计算
	 */
	public int NodeLevel = 0;
	/**
	 * 是否展开
	 */
	public Boolean IsExpanded = false;
	/**
	 * 节点图标
	 */
	public ImageView ItemIcon = null;
	/**
	 * 选择按钮图标
	 */
	public ImageView SelectIcon = null;
	/**
	 * 清除按钮
	 */
	public Button CancelBtn = null;
	/**
	 * 是否被选择
	 */
	public Boolean IsSelected = false;

	public TreeViewElementEntity() {

	}

	/**
	 * Copies the model, ids, texts, parent and child flags, level and expanded state. The
	 * ItemIcon, SelectIcon and CancelBtn views stay null and IsSelected stays false.
	 */
	public TreeViewElementEntity(T obj, String id, String pid, String subject,
			String summary, Boolean ishasparentnode, Boolean ishaschildnode,
			int nodelevel, Boolean isexpanded) {
		ObjModel = obj;
		Id = id;
		ParentId = pid;
		Subject = subject;
		Summary = summary;
		IsHasParentNodes = ishasparentnode;
		IsHasChildNodes = ishaschildnode;
		NodeLevel = nodelevel;
		IsExpanded = isexpanded;
	}
}
