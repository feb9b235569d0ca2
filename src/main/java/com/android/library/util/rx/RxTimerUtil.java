package com.android.library.util.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 倒计时: counts seconds down on the main thread. One countdown runs at a time; starting another or
 * cancel() stops the running one.
 */
public class RxTimerUtil {
    private static Disposable mDisposable;

    /**
     * doStart, then doNext(seconds), doNext(seconds - 1) ... doNext(1) a second apart, then
     * doComplete.
     */
    public static void countDown(long seconds, IRxNext next) {
        cancel();
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .map(i -> seconds - i)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> next.doStart())
                .subscribe(next::doNext, e -> next.doComplete(), next::doComplete);
    }

    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);

        void doComplete();

        void doStart();
    }
}
