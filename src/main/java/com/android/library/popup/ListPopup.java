/*
 * Shows a list of PopListItem rows in a popup that is configured through the nested Builder. The
 * Builder collects the items, an optional BaseQuickAdapter and a gravity. build() passes the
 * Builder to the private constructor, which inflates R.layout.popup_list, adds a horizontal
 * divider to the RecyclerView, wires an adapter and applies the gravity. With the default
 * ListPopupAdapter, taps reach the listener from setOnListPopupItemClickListener. That listener is
 * read at tap time, so it may be set after build().
 */
package com.android.library.popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.library.R;
import com.android.library.popup.adapter.ListPopupAdapter;
import com.android.library.popup.data.PopListItem;
import com.android.library.widget.XRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ListPopup extends BasePopupWindow {

    private XRecyclerView mRecyclerView;
    /**
     * Read inside the default adapter's click handler on every tap; while it is null, taps do
     * nothing.
     */
    private OnListPopupItemClickListener mOnListPopupItemClickListener;

    /**
     * Only reached through the two-argument constructor. The content view has to be set here so
     * that findViewById there can find R.id.recyclerview.
     */
    private ListPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    private ListPopup(Context context, Builder builder) {
        this(context);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);

        dipToPx(15);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_cccccc).sizeResId(R.dimen.recyclerview_driver).build());

        // If the item list is empty, setAdapter returns early and the RecyclerView gets neither a
        // layout manager nor an adapter.
        setAdapter(context, builder);

        setPopupGravity(builder.getGravity());
        setClipChildren(false);
    }

    /**
     * A caller-supplied adapter gets the items but no click handling from this class, so
     * mOnListPopupItemClickListener is never called on that path.
     */
    private void setAdapter(Context context, Builder builder) {
        if (builder.getItemEventList() == null || builder.getItemEventList().size() == 0) {
            return;
        }
        if (builder.getAdapter() != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(builder.getAdapter());
            builder.getAdapter().setNewData(builder.getItemEventList());
        } else {
            ListPopupAdapter adapter = new ListPopupAdapter(R.layout.popup_list_item);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(adapter);
            adapter.setNewData(builder.getItemEventList());
            // A tap is dropped when no listener is set or when the item's isCanClick() is false,
            // the same flag ListPopupAdapter uses to grey the text.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if(null==mOnListPopupItemClickListener) return;
                PopListItem item = (PopListItem) adapter1.getItem(position);
                if(!item.isCanClick()) return;
                mOnListPopupItemClickListener.onItemClick(item, position);
            });
        }
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.popup_list);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return null;
    }


    /**
     * The constructor reads gravity and adapter only once, so changing them after build() does not
     * affect a popup that is already built.
     */
    public static class Builder {

        private List<PopListItem> mItemEventList = new ArrayList<>();

        private BaseQuickAdapter adapter;

        /**
         * The default is horizontally centred at the bottom; call setGravity before build() to
         * change it.
         */
        private int gravity = Gravity.CENTER | Gravity.BOTTOM;

        private Activity mContext;

        public Builder(Activity context) {
            mContext = context;
        }

        /**
         * Replaces any earlier items with the given list's entries; a null list throws
         * NullPointerException from addAll.
         */
        public Builder Data(List<PopListItem> list) {
            mItemEventList.clear();
            mItemEventList.addAll(list);
            return this;
        }

        /**
         * One item per string in the array resource, in array order, without icons (a
         * PopListItem's first slot is its icon; the click listener gets the position).
         */
        public Builder Data(int arrayID) {
            String[] strings = mContext.getResources().getStringArray(arrayID);
            List<String> list = Arrays.asList(strings);
            mItemEventList.clear();
            for (String s : list) {
                mItemEventList.add(new PopListItem(0, s));
            }
            return this;
        }

        /**
         * When set, this adapter is used instead of ListPopupAdapter and is given the PopListItem
         * list through setNewData.
         */
        public Builder Adapter(BaseQuickAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public List<PopListItem> getItemEventList() {
            return mItemEventList;
        }

        public BaseQuickAdapter getAdapter() {
            return adapter;
        }

        public ListPopup build() {
            return new ListPopup(mContext, this);
        }

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface OnListPopupItemClickListener {
        void onItemClick(PopListItem data, int position);
    }

    public OnListPopupItemClickListener getOnListPopupItemClickListener() {
        return mOnListPopupItemClickListener;
    }

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener onListPopupItemClickListener) {
        mOnListPopupItemClickListener = onListPopupItemClickListener;
    }
}
