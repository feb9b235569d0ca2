/*
 * Dagger factory that creates a new WarehouseModule on each get(). It reads the service, user ID
 * and Context from their providers, passes them to the constructor in that order, and then runs
 * the members injector on the new instance. Since each call asks the providers again, whether
 * values are shared depends on the providers' scoping. create() is the static entry that stores
 * the four arguments.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WarehouseModule_Factory implements Factory<WarehouseModule> {
  private final MembersInjector<WarehouseModule> warehouseModuleMembersInjector;

  private final Provider<ApiService> serviceProvider;

  private final Provider<String> userIDProvider;

  private final Provider<Context> contextProvider;

  public WarehouseModule_Factory(
      MembersInjector<WarehouseModule> warehouseModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    this.warehouseModuleMembersInjector = warehouseModuleMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WarehouseModule get() {
    // Construction happens before member injection, so injected fields are set after the
    // constructor's assignments.
    return MembersInjectors.injectMembers(
        warehouseModuleMembersInjector,
        new WarehouseModule(serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
  }

  public static Factory<WarehouseModule> create(
      MembersInjector<WarehouseModule> warehouseModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    return new WarehouseModule_Factory(
        warehouseModuleMembersInjector, serviceProvider, userIDProvider, contextProvider);
  }
}
