/*
 * Dagger module that hands the Service given at construction to the graph as a Context qualified
 * ContextLife("Service") and scoped PerService, so a service component reuses that one instance.
 */
package android.approvalprocess.injector.module;

import android.app.Service;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.injector.PerService;
import android.content.Context;

import dagger.Provides;

@dagger.Module
public class ServiceModule {
    private Service mService;

    public ServiceModule(Service service) {
        mService = service;
    }

    @ContextLife("Service")
    @PerService
    @Provides
    public Context provideContext() {
        return mService;
    }
}
