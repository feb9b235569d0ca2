/*
 * Callbacks a presenter invokes on its screen for loading, empty, error and message states.
 * composeLifeCycle returns an rxlifecycle2 transformer that ties a stream to the view's lifecycle,
 * and composeSchedulers returns a transformer to compose onto Flowables.
 */
package com.android.library.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.FlowableTransformer;

public interface IView {

    <T> LifecycleTransformer<T> composeLifeCycle();

    <T> FlowableTransformer<T, T> composeSchedulers();

    void showLoading();

    void showProgress();

    void hide();

    void hideProgress();

    void showEmpty();

    void showEmpty(String content);

    void showNetError();

    void showMsg(String msg);

    void showException(Throwable t);

    void showDialog(String msg);

    void onComplete();

    void onResutCode(String code, String msg);

    void onTaskFinish();
}
