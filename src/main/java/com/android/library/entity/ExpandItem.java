/*
 * Multi-item list entry carrying a type, title and payload; getItemType returns the type given to
 * the constructor so an adapter can pick a layout per row.
 */
package com.android.library.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多级结构的数据
 */
public class ExpandItem<T> implements MultiItemEntity {
    /**
     * HEAD, CONTENT and BOTTOM are 1, 3 and 5, but any int passed to the constructor is returned
     * unchanged.
     */
    public static final int HEAD = 0x01;
    public static final int CONTENT = 0x03;
    public static final int BOTTOM = 0x05;

    private int level = -1;

    private int itemType;

    private String title;

    private T data;

    private boolean isSelect;
    private boolean isDataLoad;

    public ExpandItem(int type, String title, T data) {
        this.itemType = type;
        this.title = title;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
