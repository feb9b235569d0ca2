/*
 * Callback base with an empty success hook; subclasses must still implement onComplete.
 */
package com.android.library.mvvm;

public abstract class DataCallBack<T> implements BaseCallBack<T> {

    /**
     * 数据返回
     */
    @Override
    public void onSuccess(T t) {
    }

}
