/*
 * Dagger factory that creates a fresh ErpModule on each get(). It passes the values of the
 * service, user ID and Context providers to the constructor in that order, then runs the members
 * injector on the result. Every get() asks the providers again, so whether those values are shared
 * depends on the providers' own scoping. create() is the static entry that stores the four
 * arguments.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ErpModule_Factory implements Factory<ErpModule> {
  private final MembersInjector<ErpModule> erpModuleMembersInjector;

  private final Provider<ApiService> serviceProvider;

  private final Provider<String> userIDProvider;

  private final Provider<Context> contextProvider;

  public ErpModule_Factory(
      MembersInjector<ErpModule> erpModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    this.erpModuleMembersInjector = erpModuleMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErpModule get() {
    // The instance is constructed before member injection, so injected fields are set after the
    // constructor has run.
    return MembersInjectors.injectMembers(
        erpModuleMembersInjector,
        new ErpModule(serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
  }

  public static Factory<ErpModule> create(
      MembersInjector<ErpModule> erpModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    return new ErpModule_Factory(
        erpModuleMembersInjector, serviceProvider, userIDProvider, contextProvider);
  }
}
