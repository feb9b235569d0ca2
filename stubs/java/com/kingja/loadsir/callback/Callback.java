package com.kingja.loadsir.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for LoadSir's Callback (not served by the registry here): one state a LoadService can
 * show over its target, such as loading, empty or error. A subclass names the layout shown for
 * the state; each LoadService inflates its own copy.
 */
public abstract class Callback {
    /** Layout shown while this state is current. */
    protected abstract int onCreateView();

    /** Inflates this state's layout for a LoadService's load layout (not attached). */
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    }

    /** Told when a state's view (other than success) is clicked, e.g. to load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
