package com.zaaach.transformerslayout.listener;

/**
 * Stand-in for TransformersLayout's click callback (not served by the registry here): the position
 * of the tapped cell in the loaded list.
 */
public interface OnTransformersItemClickListener {
    void onItemClick(int position);
}
