/*
 * Builds AccountPresenterImpl instances for Dagger: each get() pulls the service, user ID and
 * activity context from their providers, constructs a new presenter and runs the members injector
 * on it before returning it. Nothing is cached, so every get() yields a fresh presenter. The
 * static create method only forwards its arguments to the constructor.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountPresenterImpl_Factory implements Factory<AccountPresenterImpl> {
  /**
   * Applies field or method injection to the presenter after it is constructed.
   */
  private final MembersInjector<AccountPresenterImpl> accountPresenterImplMembersInjector;

  private final Provider<ApiService> serviceProvider;

  private final Provider<String> userIDProvider;

  private final Provider<Context> activityProvider;

  public AccountPresenterImpl_Factory(
      MembersInjector<AccountPresenterImpl> accountPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> activityProvider) {
    this.accountPresenterImplMembersInjector = accountPresenterImplMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public AccountPresenterImpl get() {
    // Providers are queried on every call, so each new presenter receives whatever they return at
    // that moment.
    return MembersInjectors.injectMembers(
        accountPresenterImplMembersInjector,
        new AccountPresenterImpl(serviceProvider.get(), userIDProvider.get(), activityProvider.get()));
  }

  public static Factory<AccountPresenterImpl> create(
      MembersInjector<AccountPresenterImpl> accountPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> activityProvider) {
    return new AccountPresenterImpl_Factory(accountPresenterImplMembersInjector, serviceProvider, userIDProvider, activityProvider);
  }
}
