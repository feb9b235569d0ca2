package android.approvalprocess.injector.module;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.injector.ContextLife;
import android.content.Context;

import com.android.library.util.PreferencesUtils;
import com.android.library.util.rx.RetrofitUtils;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Provides;

/**
 * Application-wide bindings: the application as "Application" Context, the ApiService (the same
 * Retrofit as RetrofitUtils) and the signed-in user's ID and name, read on every call from the
 * preferences LoginViewModule writes ("" before login, never null).
 */
@dagger.Module
public class ApplicationModule {

    private final MAApplication mApplication;

    public ApplicationModule(MAApplication application) {
        this.mApplication = application;
    }

    @ContextLife("Application")
    @Singleton
    @Provides
    public Context provideContext() {
        return mApplication;
    }

    @Singleton
    @Provides
    public ApiService provideRetrofitService() {
        return RetrofitUtils.getInstance().create(ApiService.class);
    }

    @Named("UserID")
    @Provides
    public String provideUserID() {
        return PreferencesUtils.getString(mApplication, "USERID", "");
    }

    @Named("UserName")
    @Provides
    public String provideUserName() {
        return PreferencesUtils.getString(mApplication, "USERNAME", "");
    }
}
