/*
 * Settings for a selection menu: subject, command items, container and layout ids, item styles and
 * a theme.
 */
package android.slcore.entitys;

import android.slcore.enums.MenuBoxStyleEnum;

import java.util.ArrayList;

/**
 * 选择菜单
 * 
 * 
 * @Title: MenuBoxEntity.java
 * 
 */
public class MenuBoxEntity {
	public int subjectTextId = 0;
	public String subjectText = "";

	/**
	 * Each entry becomes a menu command; the list starts empty, not null.
	 */
	public ArrayList<ComponentsEntity> cmdList = new ArrayList<ComponentsEntity>();
	/**
	 * 按钮容器Id
	 */
	public int btnsContainerId = 0;
	public int itemBackgroundStyle = 0;
	public int itemSplitBackgroundStyle = 0;

	/**
	 * Defaults to the white theme when the caller sets none.
	 */
	public MenuBoxStyleEnum menuStyleEnum = MenuBoxStyleEnum.WhiteTheme;

	public int ContainerId = 0;
	/**
	 * 菜单项的内容容器
	 */
	public int ContentLayoutId = 0;
	/**
	 * 遮幕板
	 */
	public int ScreenPanelId = 0;
	
	/**
	 *不进行创建菜单条目
	 */
	public boolean IsHideInEmpty = false;
}
