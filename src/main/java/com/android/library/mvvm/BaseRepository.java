/*
 * Base for data sources that run ResponseBody requests through RxJava and report back to their
 * view model. setModuleResposity must be called first: it supplies the lifecycle each getData
 * request is bound to and the IModuleResposity that receives the completion code. Each response is
 * parsed by a caller-supplied function and handed to a DataCallBack. A separate
 * CompositeDisposable holds disposables that subclasses register through addDisposable and is
 * cleared by unDisposable.
 */
package com.android.library.mvvm;

import androidx.lifecycle.Lifecycle;

import com.android.library.util.rx.IModuleResposity;
import com.android.library.util.rx.RxSchedulers;
import com.android.library.util.rx.RxSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Objects;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

public class BaseRepository {
    protected IModuleResposity mModuleResposity;
    private CompositeDisposable mCompositeDisposable;
    private Lifecycle mLifecycle;

    /**
     * Creates the composite lazily on first use.
     */
    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * clear disposes every held disposable but, unlike dispose, leaves the composite usable for
     * later additions.
     */
    public void unDisposable() {
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.clear();
            }
        }
    }

    /**
     * @param observableSource 请求的接口
     * @param callBack         返回
     * @param function         json解析
     */
    public <T> void getData(final Flowable<ResponseBody> observableSource, final DataCallBack<T> callBack, final Function<ResponseBody, T> function) {
        // flatMap returns the given source unchanged, so the request starts only when this whole
        // chain, with its schedulers, parsing and lifecycle binding, is subscribed.
        Flowable.just("")
                .flatMap(new Function<String, Publisher<ResponseBody>>() {
                    @Override
                    public Publisher<ResponseBody> apply(String s) throws Exception {
                        return observableSource;
                    }
                })
                .compose(RxSchedulers.io_main())
                .map(function)
                .as(this.<T>bindLifecycle())
                .subscribeWith(new RxSubscriber<T>() {
                    // Parsed results go straight to the caller's callback.
                    @Override
                    public void onSuccess(T t) {
                        callBack.onSuccess(t);
                    }

                    @Override
                    protected void onComplete(String code) {
                        super.onComplete(code);
                        // Relies on setModuleResposity having run; in BaseViewModel this posts the
                        // request-finished event.
                        mModuleResposity.complete(code);
                    }
                });
    }

    /**
     * Must run before getData, or bindLifecycle throws.
     */
    public void setModuleResposity(IModuleResposity moduleResposity, Lifecycle lifecycleOwner) {
        this.mModuleResposity = moduleResposity;
        this.mLifecycle = lifecycleOwner;
    }

    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        Lifecycle lifecycle = this.mLifecycle;
        // Fails fast with a NullPointerException carrying "lifecycleOwner == null" when no
        // lifecycle was set.
        Objects.requireNonNull(lifecycle, "lifecycleOwner == null");
        // AutoDispose disposes the request on the lifecycle event matching the one it was
        // subscribed in, for example ON_STOP for a subscription made after ON_START.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle));
    }

}
