package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout, not served by the registry
 * here): a FlowLayout of the views a TagAdapter makes, each in a TagView. Tapping a tag selects it
 * or clears it again (any number may be selected) and then tells the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new TreeSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Replaces all tags with the adapter's, none selected. */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View view = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // The tag keeps the view's own size and margins; the view fills it.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            tagView.setLayoutParams(params == null ? generateDefaultLayoutParams() : generateLayoutParams(params));
            view.setDuplicateParentStateEnabled(true);
            tagView.addView(view, new TagView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final int position = i;
            tagView.setOnClickListener(v -> {
                tagView.toggle();
                if (tagView.isChecked()) {
                    selected.add(position);
                } else {
                    selected.remove(position);
                }
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, this);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** Positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
