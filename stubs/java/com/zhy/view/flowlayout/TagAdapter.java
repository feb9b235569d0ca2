package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout, not served by the registry here):
 * the items of a TagFlowLayout and the view made for each.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** A new view for the item at position; TagFlowLayout wraps it in a TagView. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
