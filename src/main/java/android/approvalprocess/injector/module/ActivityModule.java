/*
 * Dagger module that exposes the one Activity given at construction both as an Activity and as a
 * Context qualified ContextLife("Activity"), each scoped PerActivity.
 */
package android.approvalprocess.injector.module;

import android.app.Activity;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.injector.PerActivity;
import android.content.Context;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
       this.mActivity = activity;
    }

    
    @PerActivity
    @Provides
    public Activity provideActivity() {
        return mActivity;
    }

    /**
     * The qualifier keeps this Context apart from the ContextLife("Application") Context that the
     * presenters inject.
     */
    @ContextLife("Activity")
    @PerActivity
    @Provides
    public Context provideContext() {
        return mActivity;
    }

}
