/*
 * Base view model that owns a repository, links the repository back to itself, and turns
 * repository completion into load events for the view. setLifecycle must be called before the
 * repository makes requests, and onCleared clears the repository's disposables.
 */
package com.android.library.mvvm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.android.library.data.Event;
import com.android.library.entity.BaseResult;
import com.android.library.util.TUtil;
import com.android.library.util.rx.IModuleResposity;

public class BaseViewModel<T extends BaseRepository> extends AndroidViewModel implements IModuleResposity {
    protected T mRepository;
    /**
     * Read through getLoad, which creates it on first use.
     */
    protected MutableLiveData<Event> mLoad = null;
    private final MutableLiveData<BaseResult> mBaseResult = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
        // Obtained from TUtil.getNewInstance(this, 0) and cast to T; the null checks below
        // tolerate a missing repository.
        mRepository = (T) TUtil.getNewInstance(this, 0);
    }

    public void setLifecycle(Lifecycle lifecycleOwner) {
        // Passes this view model as the completion receiver, so complete() below runs after each
        // repository request.
        if (mRepository != null)
            this.mRepository.setModuleResposity(this, lifecycleOwner);
    }

    public MutableLiveData<Event> getLoad() {
        if (mLoad == null) {
            mLoad = new MutableLiveData<>();
        }
        return mLoad;
    }

    public MutableLiveData<BaseResult> getBaseResult() {
        return mBaseResult;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mRepository != null)
            mRepository.unDisposable();
    }

    // "3": 显示加载
    protected void showLoading() {
        // postValue may be called from any thread; LiveData delivers the value on the main thread.
        getLoad().postValue(new Event("3"));
    }

    // "4": 请求完成
    @Override
    public void complete(String startApi) {
        // Posts the same event whatever code the request finished with.
        getLoad().postValue(new Event("4"));
    }

}
