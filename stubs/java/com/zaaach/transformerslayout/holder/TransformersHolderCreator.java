package com.zaaach.transformerslayout.holder;

import android.view.View;

/**
 * Stand-in for TransformersLayout's holder factory (not served by the registry here): the cell
 * layout and the Holder made around each inflated cell.
 */
public interface TransformersHolderCreator<T> {
    int getLayoutId();

    Holder<T> createHolder(View itemView);
}
