package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry here): a row of a
 * BaseMultiItemQuickAdapter, whose type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
