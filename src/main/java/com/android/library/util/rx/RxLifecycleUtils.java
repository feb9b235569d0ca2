/*
 * Lets a stream stop when the Android lifecycle owner reaches its matching end event.
 */
package com.android.library.util.rx;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Ends a subscription with the owner's lifecycle.
 */
public class RxLifecycleUtils {

    /**
     * The converter is passed to an RxJava stream's as(); AutoDispose disposes at the event
     * matching when it subscribed, e.g. onCreate ends at onDestroy, onResume at onPause.
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }
}
