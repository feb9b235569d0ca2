/*
 * Dagger factory that creates a new LogisticsModule on each get(). It reads the service, user ID
 * and Context from their providers, passes them to the constructor in that order, and then applies
 * the members injector before returning the instance. Because every call asks the providers again,
 * any sharing of those values comes from the providers' own scoping. create() is the static entry
 * that stores the four arguments.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LogisticsModule_Factory implements Factory<LogisticsModule> {
  private final MembersInjector<LogisticsModule> logisticsModuleMembersInjector;

  private final Provider<ApiService> serviceProvider;

  private final Provider<String> userIDProvider;

  private final Provider<Context> contextProvider;

  public LogisticsModule_Factory(
      MembersInjector<LogisticsModule> logisticsModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    this.logisticsModuleMembersInjector = logisticsModuleMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LogisticsModule get() {
    // The constructor runs before member injection, so injected fields are set after its
    // assignments.
    return MembersInjectors.injectMembers(
        logisticsModuleMembersInjector,
        new LogisticsModule(serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
  }

  public static Factory<LogisticsModule> create(
      MembersInjector<LogisticsModule> logisticsModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    return new LogisticsModule_Factory(
        logisticsModuleMembersInjector, serviceProvider, userIDProvider, contextProvider);
  }
}
