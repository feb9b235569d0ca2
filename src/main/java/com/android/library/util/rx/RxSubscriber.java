package com.android.library.util.rx;

import com.android.library.data.StateConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 请求订阅: hands each result to onSuccess; an error is shown and logged, and both ends finish with
 * onComplete(code), STATE_SUCCESS after success and STATE_ERROR after an error.
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {

    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e);
        ToastUtils.showShort("网络请求失败：" + e.getMessage());
        onComplete(StateConstants.STATE_ERROR);
    }

    @Override
    public void onComplete() {
        onComplete(StateConstants.STATE_SUCCESS);
    }

    protected void onComplete(String code) {
    }
}
