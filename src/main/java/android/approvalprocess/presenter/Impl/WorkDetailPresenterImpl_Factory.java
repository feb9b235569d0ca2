/*
 * Creates WorkDetailPresenterImpl for Dagger. It reads the API service, user ID and context
 * providers, calls the presenter's constructor with those values, and then applies members
 * injection to the result. Each get call constructs a new presenter.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkDetailPresenterImpl_Factory implements Factory<WorkDetailPresenterImpl> {
  /**
   * Applied after construction to fill any injectable fields or methods of the presenter.
   */
  private final MembersInjector<WorkDetailPresenterImpl> workDetailPresenterImplMembersInjector;
  private final Provider<ApiService> serviceProvider;
  private final Provider<String> userIDProvider;
  private final Provider<Context> contextProvider;

  public WorkDetailPresenterImpl_Factory(
      MembersInjector<WorkDetailPresenterImpl> workDetailPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    this.workDetailPresenterImplMembersInjector = workDetailPresenterImplMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Provider values are fetched anew on every call. Whether two presenters share a service or
   * context therefore depends on how those providers are scoped.
   */
  @Override
  public WorkDetailPresenterImpl get() {
    return MembersInjectors.injectMembers(
        workDetailPresenterImplMembersInjector,
        new WorkDetailPresenterImpl(
            serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
  }

  /**
   * Static shortcut that only calls the constructor with the same arguments.
   */
  public static Factory<WorkDetailPresenterImpl> create(
      MembersInjector<WorkDetailPresenterImpl> workDetailPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    return new WorkDetailPresenterImpl_Factory(
        workDetailPresenterImplMembersInjector,
        serviceProvider,
        userIDProvider,
        contextProvider);
  }
}
