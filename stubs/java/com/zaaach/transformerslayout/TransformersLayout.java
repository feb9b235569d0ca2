package com.zaaach.transformerslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TransformersLayout (com.zaaach, not served by the registry here): a grid, four
 * cells a row, of cells inflated from the creator's layout and bound by its holders. A tap on a
 * cell tells every click listener its position; getDataList is the list last loaded.
 */
public class TransformersLayout<T> extends LinearLayout {
    private static final int SPAN_COUNT = 4;
    private final List<T> dataList = new ArrayList<>();
    private final List<OnTransformersItemClickListener> listeners = new ArrayList<>();

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void load(List<T> data, TransformersHolderCreator<T> creator) {
        dataList.clear();
        dataList.addAll(data);
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (i % SPAN_COUNT == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = LayoutInflater.from(getContext()).inflate(creator.getLayoutId(), row, false);
            Holder<T> holder = creator.createHolder(cell);
            holder.onBind(getContext(), dataList, dataList.get(i), i);
            final int position = i;
            cell.setOnClickListener(v -> {
                for (OnTransformersItemClickListener listener : listeners) {
                    listener.onItemClick(position);
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The last row keeps its cells at a quarter of the width.
        if (row != null) {
            row.setWeightSum(SPAN_COUNT);
        }
    }

    public void addOnTransformersItemClickListener(OnTransformersItemClickListener listener) {
        listeners.add(listener);
    }

    public List<T> getDataList() {
        return dataList;
    }
}
