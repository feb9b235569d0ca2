package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadService (not served by the registry here). It puts a FrameLayout
 * (the load layout) where the target view was, with the target inside, and shows one state at a
 * time: SuccessCallback shows the target, any other registered state shows its own view over the
 * hidden target. A target with no parent yet is only wrapped; add getLoadLayout() in its place.
 */
public class LoadService {
    private final View target;
    private final FrameLayout loadLayout;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();

    LoadService(View target, List<Callback> callbacks, Class<? extends Callback> defaultCallback,
                Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(target.getContext()) {
            // A parent such as SwipeRefreshLayout asks its child whether it can still scroll; the
            // answer is the target's while it shows.
            @Override
            public boolean canScrollVertically(int direction) {
                return target.getVisibility() == VISIBLE ? target.canScrollVertically(direction)
                        : super.canScrollVertically(direction);
            }
        };
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showCallback(defaultCallback == null ? SuccessCallback.class : defaultCallback);
    }

    /** Shows the state of this class; it must have been added to the LoadSir (or be success). */
    public void showCallback(Class<? extends Callback> callback) {
        if (callback != SuccessCallback.class && !stateViews.containsKey(callback)) {
            stateViews.put(callback, createStateView(callback));
        }
        target.setVisibility(callback == SuccessCallback.class ? View.VISIBLE : View.INVISIBLE);
        for (Map.Entry<Class<? extends Callback>, View> entry : stateViews.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == callback ? View.VISIBLE : View.GONE);
        }
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /** The FrameLayout that holds the target and the state views. */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private View createStateView(Class<? extends Callback> callback) {
        for (Callback registered : callbacks) {
            if (registered.getClass() == callback) {
                View view = registered.inflateView(loadLayout);
                if (onReloadListener != null) {
                    view.setOnClickListener(onReloadListener::onReload);
                }
                loadLayout.addView(view);
                return view;
            }
        }
        throw new IllegalArgumentException(callback.getName() + " is not added to LoadSir");
    }
}
