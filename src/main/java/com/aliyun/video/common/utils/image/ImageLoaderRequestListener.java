/*
 * Callbacks for a load's failure or success, each returning a boolean.
 */
package com.aliyun.video.common.utils.image;

public interface ImageLoaderRequestListener<R> {
    boolean onLoadFailed(String url, boolean isFirstResource);
    boolean onResourceReady(R resource, boolean isFromMemoryCache);
}
