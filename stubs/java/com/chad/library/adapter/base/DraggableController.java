package com.chad.library.adapter.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's DraggableController (not served by the
 * registry here): moves and removes an adapter's rows for callback.ItemDragAndSwipeCallback, so a
 * drag reorders getData() and a swipe takes the row out.
 */
public class DraggableController {
    private final BaseQuickAdapter mAdapter;
    private boolean itemDraggable;
    private boolean itemSwipeEnable;

    public DraggableController(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Rows may be dragged. itemTouchHelper is the helper attached to the list with this
     * controller's callback; it starts the drag on a long press.
     */
    public void enableDragItem(@NonNull ItemTouchHelper itemTouchHelper) {
        itemDraggable = true;
    }

    /** Rows may be swiped away. */
    public void enableSwipeItem() {
        itemSwipeEnable = true;
    }

    public boolean isItemDraggable() {
        return itemDraggable;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnable;
    }

    /** Moves the dragged row's item to the target row's place in the data. */
    @SuppressWarnings("unchecked")
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        int header = mAdapter.getHeaderLayoutCount();
        List<Object> data = mAdapter.getData();
        if (from - header < 0 || to - header < 0) {
            return;
        }
        data.add(to - header, data.remove(from - header));
        mAdapter.notifyItemMoved(from, to);
    }

    /** Removes the swiped row's item. */
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition() - mAdapter.getHeaderLayoutCount();
        if (position >= 0) {
            mAdapter.remove(position);
        }
    }
}
