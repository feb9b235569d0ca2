package com.zaaach.transformerslayout.holder;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for TransformersLayout's Holder (not served by the registry here): one grid cell. The
 * constructor lets the subclass look up its views once; onBind fills them for an item.
 */
public abstract class Holder<T> {
    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void onBind(Context context, List<T> list, T data, int position);
}
