/*
 * Settings for a radio-button list dialog: the context, the data, the size and the view and
 * resource ids.
 */
package android.slcore.entitys;

import android.content.Context;

import java.util.ArrayList;

/**
 * 下拉列表
 *
 */
public class RadioListBoxEntity {
    /**
     * 所在的上下文
     */
    public Context context = null;


    /**
     * Data is given as a two-dimensional string array, as an item list in dataArrayList, or both;
     * both start as null.
     */
    public String[][] dataStringList = null;


    /**
     * Holds the items as ComponentsEntity values.
     */
    public ArrayList<ComponentsEntity> dataArrayList = null;
    /**
     * 宽度
     */
    public int width = 0;
    /**
     * 高度
     */
    public int height = 0;

    public int btnBgResId = 0;

    /**
     * 确定按钮
     */
    public int confirmBtnId = 0;
    /**
     * radio可选项容器
     */
    public int radioListContainerId = 0;

    public int radioResId = 0;
}
