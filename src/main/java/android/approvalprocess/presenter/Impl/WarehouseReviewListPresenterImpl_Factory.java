/*
 * Dagger factory for WarehouseReviewListPresenterImpl. It combines three providers for the
 * constructor arguments with a members injector. Each get() constructs a new presenter and then
 * runs member injection on it before returning it.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WarehouseReviewListPresenterImpl_Factory
    implements Factory<WarehouseReviewListPresenterImpl> {

    /**
     * Used on every new instance after construction, so injected members are set after the
     * constructor.
     */
    private final MembersInjector<WarehouseReviewListPresenterImpl>
            warehouseReviewListPresenterImplMembersInjector;

    private final Provider<ApiService> serviceProvider;

    /**
     * Supplies the string that is sent as the user id with every list request.
     */
    private final Provider<String> userIDProvider;

    private final Provider<Context> contextProvider;

    public WarehouseReviewListPresenterImpl_Factory(
            MembersInjector<WarehouseReviewListPresenterImpl>
                    warehouseReviewListPresenterImplMembersInjector,
            Provider<ApiService> serviceProvider,
            Provider<String> userIDProvider,
            Provider<Context> contextProvider) {
        this.warehouseReviewListPresenterImplMembersInjector = warehouseReviewListPresenterImplMembersInjector;
        this.serviceProvider = serviceProvider;
        this.userIDProvider = userIDProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public WarehouseReviewListPresenterImpl get() {
        // No instance is reused, and each call reads all three providers again. The constructor's
        // argument order must be kept: service, user id, context.
        return MembersInjectors.injectMembers(
                warehouseReviewListPresenterImplMembersInjector,
                new WarehouseReviewListPresenterImpl(
                        serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
    }

    /**
     * Static entry point for wiring. It stores the collaborators and defers construction to get().
     */
    public static Factory<WarehouseReviewListPresenterImpl> create(
            MembersInjector<WarehouseReviewListPresenterImpl>
                    warehouseReviewListPresenterImplMembersInjector,
            Provider<ApiService> serviceProvider,
            Provider<String> userIDProvider,
            Provider<Context> contextProvider) {
        return new WarehouseReviewListPresenterImpl_Factory(
                warehouseReviewListPresenterImplMembersInjector,
                serviceProvider,
                userIDProvider,
                contextProvider);
    }
}
