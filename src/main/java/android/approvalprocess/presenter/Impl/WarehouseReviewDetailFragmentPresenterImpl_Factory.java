/*
 * Dagger factory for WarehouseReviewDetailFragmentPresenterImpl. It holds one provider per
 * constructor argument, plus a members injector. Each get() builds a fresh presenter from the
 * current provider values and then runs member injection on it.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WarehouseReviewDetailFragmentPresenterImpl_Factory
    implements Factory<WarehouseReviewDetailFragmentPresenterImpl> {

    /**
     * Runs after construction, so any injected members of the presenter are filled in on the
     * already-built object.
     */
    private final MembersInjector<WarehouseReviewDetailFragmentPresenterImpl>
            warehouseReviewDetailFragmentPresenterImplMembersInjector;

    private final Provider<ApiService> serviceProvider;

    private final Provider<String> userIDProvider;

    /**
     * Supplies the Context that the presenter needs for image compression.
     */
    private final Provider<Context> contextProvider;

    public WarehouseReviewDetailFragmentPresenterImpl_Factory(
            MembersInjector<WarehouseReviewDetailFragmentPresenterImpl>
                    warehouseReviewDetailFragmentPresenterImplMembersInjector,
            Provider<ApiService> serviceProvider,
            Provider<String> userIDProvider,
            Provider<Context> contextProvider) {
        this.warehouseReviewDetailFragmentPresenterImplMembersInjector =
                warehouseReviewDetailFragmentPresenterImplMembersInjector;
        this.serviceProvider = serviceProvider;
        this.userIDProvider = userIDProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public WarehouseReviewDetailFragmentPresenterImpl get() {
        // Provider values are read on every call, and nothing is cached. The arguments follow the
        // constructor's order: service, user id, context. Passing them in a different order would
        // put the user id into the wrong parameter.
        return MembersInjectors.injectMembers(
                warehouseReviewDetailFragmentPresenterImplMembersInjector,
                new WarehouseReviewDetailFragmentPresenterImpl(
                        serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
    }

    /**
     * Static entry point used to wire the factory. It only stores the four collaborators and
     * creates nothing until get() is called.
     */
    public static Factory<WarehouseReviewDetailFragmentPresenterImpl> create(
            MembersInjector<WarehouseReviewDetailFragmentPresenterImpl>
                    warehouseReviewDetailFragmentPresenterImplMembersInjector,
            Provider<ApiService> serviceProvider,
            Provider<String> userIDProvider,
            Provider<Context> contextProvider) {
        return new WarehouseReviewDetailFragmentPresenterImpl_Factory(
                warehouseReviewDetailFragmentPresenterImplMembersInjector,
                serviceProvider,
                userIDProvider,
                contextProvider);
    }
}
