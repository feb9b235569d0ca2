/*
 * Callback for a typed load result: subclasses must implement onResourceReady, while the start,
 * cleared and failed hooks default to doing nothing.
 */
package com.aliyun.video.common.utils.image;

import android.graphics.drawable.Drawable;

public abstract class AbstractImageLoaderTarget<R> {
    public abstract void onResourceReady(R resource);

    public void onLoadStarted() {
    }

    public void onLoadCleared(Drawable placeholder) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
