/*
 * Supplies DocumentDetailPresenterImpl to Dagger: get() reads the service and user ID from their
 * providers, constructs a new presenter, and applies the members injector before returning it. No
 * instance is cached, so each get() creates a fresh presenter; create only forwards its arguments
 * to the constructor.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DocumentDetailPresenterImpl_Factory implements Factory<DocumentDetailPresenterImpl> {
  private final MembersInjector<DocumentDetailPresenterImpl>
      documentDetailPresenterImplMembersInjector;

  private final Provider<ApiService> serviceProvider;

  private final Provider<String> userIDProvider;

  public DocumentDetailPresenterImpl_Factory(
      MembersInjector<DocumentDetailPresenterImpl> documentDetailPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider) {
    this.documentDetailPresenterImplMembersInjector = documentDetailPresenterImplMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
  }

  @Override
  public DocumentDetailPresenterImpl get() {
    // Both providers are queried on every call, so each presenter gets their current values.
    return MembersInjectors.injectMembers(
        documentDetailPresenterImplMembersInjector,
        new DocumentDetailPresenterImpl(serviceProvider.get(), userIDProvider.get()));
  }

  public static Factory<DocumentDetailPresenterImpl> create(
      MembersInjector<DocumentDetailPresenterImpl> documentDetailPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider) {
    return new DocumentDetailPresenterImpl_Factory(documentDetailPresenterImplMembersInjector, serviceProvider, userIDProvider);
  }
}
