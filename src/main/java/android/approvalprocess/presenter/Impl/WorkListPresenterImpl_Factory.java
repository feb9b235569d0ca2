/*
 * Supplies WorkListPresenterImpl instances. get builds a new presenter from the current values of
 * its three providers, then runs members injection on it before returning it. create is a static
 * shortcut to the constructor.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkListPresenterImpl_Factory implements Factory<WorkListPresenterImpl> {
  /**
   * Runs after the constructor on each new presenter and covers injection points beyond the
   * constructor.
   */
  private final MembersInjector<WorkListPresenterImpl> workListPresenterImplMembersInjector;
  private final Provider<ApiService> serviceProvider;
  private final Provider<String> userIDProvider;
  private final Provider<Context> contextProvider;

  public WorkListPresenterImpl_Factory(
      MembersInjector<WorkListPresenterImpl> workListPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    this.workListPresenterImplMembersInjector = workListPresenterImplMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Provider order matches the presenter constructor: the API service, then the user ID string,
   * then the context.
   */
  @Override
  public WorkListPresenterImpl get() {
    return MembersInjectors.injectMembers(
        workListPresenterImplMembersInjector,
        new WorkListPresenterImpl(
            serviceProvider.get(), userIDProvider.get(), contextProvider.get()));
  }

  /**
   * Takes the same four arguments as the constructor and only forwards them.
   */
  public static Factory<WorkListPresenterImpl> create(
      MembersInjector<WorkListPresenterImpl> workListPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> contextProvider) {
    return new WorkListPresenterImpl_Factory(
        workListPresenterImplMembersInjector,
        serviceProvider,
        userIDProvider,
        contextProvider);
  }
}
