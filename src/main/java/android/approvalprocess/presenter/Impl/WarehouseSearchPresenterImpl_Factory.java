/*
 * Builds WarehouseSearchPresenterImpl instances for Dagger. get pulls one value from each
 * provider, passes them to the presenter's constructor, then runs the members injector on the new
 * object. Nothing is cached, so every get call yields a fresh presenter.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WarehouseSearchPresenterImpl_Factory implements Factory<WarehouseSearchPresenterImpl> {
  private final MembersInjector<WarehouseSearchPresenterImpl> warehouseSearchPresenterImplMembersInjector;
  private final Provider<ApiService> serviceProvider;
  /**
   * Supplies the String passed as the presenter constructor's second argument, which becomes its
   * userID.
   */
  private final Provider<String> userIDProvider;
  private final Provider<Context> contextProvider;

  public WarehouseSearchPresenterImpl_Factory(
      MembersInjector<WarehouseSearchPresenterImpl> warehouseSearchPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    this.warehouseSearchPresenterImplMembersInjector = warehouseSearchPresenterImplMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Providers are read in constructor order: service, user ID, then context. Members injection
   * then runs on the built instance, and that same instance is returned.
   */
  @Override
  public WarehouseSearchPresenterImpl get() {
    return MembersInjectors.injectMembers(
        warehouseSearchPresenterImplMembersInjector,
        new WarehouseSearchPresenterImpl(
            serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
  }

  /**
   * Static entry point that does nothing beyond calling the constructor.
   */
  public static Factory<WarehouseSearchPresenterImpl> create(
      MembersInjector<WarehouseSearchPresenterImpl> warehouseSearchPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    return new WarehouseSearchPresenterImpl_Factory(
        warehouseSearchPresenterImplMembersInjector,
        serviceProvider,
        userIDProvider,
        contextProvider);
  }
}
