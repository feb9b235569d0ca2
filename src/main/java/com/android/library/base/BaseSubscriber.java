package com.android.library.base;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Presenter request subscriber. A failure is shown on the view (a network fault as showNetError,
 * anything else as showException); success and failure both end in onCompleted.
 */
public abstract class BaseSubscriber<T, V extends IView> extends ResourceSubscriber<T> {
    protected V mView;

    public BaseSubscriber(V view) {
        mView = view;
    }

    @Override
    public void onError(Throwable t) {
        if (mView != null) {
            if (t instanceof IOException) {
                mView.showNetError();
            } else {
                mView.showException(t);
            }
        }
        onCompleted();
    }

    @Override
    public void onComplete() {
        onCompleted();
    }

    /**
     * Runs once the request has ended, whether it succeeded or failed.
     */
    protected abstract void onCompleted();
}
