/*
 * Dagger factory that builds a new ClockModule on every get(). It pulls the service, the user ID,
 * the user name and the Context from their providers, calls the constructor with them in that
 * order, then runs the members injector on the new instance before returning it. The two String
 * providers are told apart only by position, so swapping userIDProvider and userNameProvider in
 * create() would swap the values without any error. create() is the static entry point.
 */
package android.approvalprocess.module;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ClockModule_Factory implements Factory<ClockModule> {
  private final MembersInjector<ClockModule> clockModuleMembersInjector;

  private final Provider<ApiService> serviceProvider;

  private final Provider<String> userIDProvider;

  private final Provider<String> userNameProvider;

  private final Provider<Context> contextProvider;

  public ClockModule_Factory(
      MembersInjector<ClockModule> clockModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<String> userNameProvider,
      Provider<Context> contextProvider) {
    this.clockModuleMembersInjector = clockModuleMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.userNameProvider = userNameProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClockModule get() {
    // The constructor runs first, so any field injection applied here happens after the
    // constructor's assignments.
    return MembersInjectors.injectMembers(
        clockModuleMembersInjector,
        new ClockModule(
            serviceProvider.get(),
            userIDProvider.get(),
            userNameProvider.get(),
            contextProvider.get()));
  }

  public static Factory<ClockModule> create(
      MembersInjector<ClockModule> clockModuleMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<String> userNameProvider,
      Provider<Context> contextProvider) {
    return new ClockModule_Factory(
        clockModuleMembersInjector,
        serviceProvider,
        userIDProvider,
        userNameProvider,
        contextProvider);
  }
}
