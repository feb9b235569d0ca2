/*
 * Keeps the view between attachView and detachView; mView is null after detaching, so callers must
 * check it.
 */
package com.android.library.base;

public class BasePresenter<T extends IView> implements IPresenter<T> {

    protected T mView;
    protected boolean mLoad = true;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
