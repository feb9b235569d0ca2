/*
 * Dagger factory for WarehouseReviewDetailPresenterImpl. It keeps providers for the service, the
 * user id and the Context, plus a members injector. get() builds a new presenter from fresh
 * provider values and then injects its members.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WarehouseReviewDetailPresenterImpl_Factory
    implements Factory<WarehouseReviewDetailPresenterImpl> {

    /**
     * Applied to each freshly built presenter, after its constructor has run.
     */
    private final MembersInjector<WarehouseReviewDetailPresenterImpl>
            warehouseReviewDetailPresenterImplMembersInjector;

    private final Provider<ApiService> serviceProvider;

    /**
     * This provider's string ends up as the presenter's userID field, which is added to every
     * request.
     */
    private final Provider<String> userIDProvider;

    private final Provider<Context> contextProvider;

    public WarehouseReviewDetailPresenterImpl_Factory(
            MembersInjector<WarehouseReviewDetailPresenterImpl>
                    warehouseReviewDetailPresenterImplMembersInjector,
            Provider<ApiService> serviceProvider,
            Provider<String> userIDProvider,
            Provider<Context> contextProvider) {
        this.warehouseReviewDetailPresenterImplMembersInjector =
                warehouseReviewDetailPresenterImplMembersInjector;
        this.serviceProvider = serviceProvider;
        this.userIDProvider = userIDProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public WarehouseReviewDetailPresenterImpl get() {
        // A new instance is built on every call. The argument order matches the constructor's
        // order, so swapping them would silently misassign the two String and Context values.
        return MembersInjectors.injectMembers(
                warehouseReviewDetailPresenterImplMembersInjector,
                new WarehouseReviewDetailPresenterImpl(
                        serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
    }

    /**
     * Static way to obtain the factory. It only captures its arguments and constructs nothing
     * until get() is called.
     */
    public static Factory<WarehouseReviewDetailPresenterImpl> create(
            MembersInjector<WarehouseReviewDetailPresenterImpl>
                    warehouseReviewDetailPresenterImplMembersInjector,
            Provider<ApiService> serviceProvider,
            Provider<String> userIDProvider,
            Provider<Context> contextProvider) {
        return new WarehouseReviewDetailPresenterImpl_Factory(
                warehouseReviewDetailPresenterImplMembersInjector,
                serviceProvider,
                userIDProvider,
                contextProvider);
    }
}
