/*
 * Callback contract for a request's parsed result and its completion.
 */
package com.android.library.mvvm;

public interface BaseCallBack<T> {
    /**
     * 请求成功
     */
    void onSuccess(T t);

    /**
     * 请求完成
     */
    void onComplete();
}
