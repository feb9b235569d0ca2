/*
 * Defines a chainable image-loading contract: a loadImage overload names the source by string or
 * int id, optionally with ImageLoaderOptions, and listener can be added, each returning the
 * loader; into ends the chain by delivering the result to an ImageView or to a typed target on a
 * view.
 */
package com.aliyun.video.common.utils.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractImageLoader {
    public abstract AbstractImageLoader loadImage(Context context, String urlOrId);

    public abstract AbstractImageLoader loadImage(Context context, String urlOrId, ImageLoaderOptions options);

    public abstract AbstractImageLoader loadImage(Context context, int id);

    public abstract AbstractImageLoader loadImage(Context context, int id, ImageLoaderOptions options);
    
    public abstract void into(ImageView imageView);

    public abstract <T> void into(final View view, final AbstractImageLoaderTarget<T> target);

    public abstract <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> listener);

    public abstract void clear(Context context, ImageView imageView);

}
