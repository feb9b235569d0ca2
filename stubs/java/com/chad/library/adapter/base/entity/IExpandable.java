package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry here): a row that
 * BaseQuickAdapter.expand/collapse can open and close. Its sub-items are shown right after it.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the row in the tree (0 or 1 for a top row, as the data chooses). */
    int getLevel();
}
