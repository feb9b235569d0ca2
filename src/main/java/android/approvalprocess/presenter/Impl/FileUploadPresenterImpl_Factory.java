/*
 * Builds FileUploadPresenterImpl instances for Dagger: each get() reads the service, user ID and
 * activity context from their providers, constructs a new presenter, and runs the members injector
 * on it before returning it. Nothing is cached, so each get() yields a fresh presenter with its
 * own empty image list. The static create method only forwards its arguments to the constructor.
 */
package android.approvalprocess.presenter.Impl;

import android.approvalprocess.api.ApiService;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FileUploadPresenterImpl_Factory implements Factory<FileUploadPresenterImpl> {
  private final MembersInjector<FileUploadPresenterImpl> fileUploadPresenterImplMembersInjector;

  private final Provider<ApiService> serviceProvider;

  private final Provider<String> userIDProvider;

  private final Provider<Context> activityProvider;

  public FileUploadPresenterImpl_Factory(
      MembersInjector<FileUploadPresenterImpl> fileUploadPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> activityProvider) {
    this.fileUploadPresenterImplMembersInjector = fileUploadPresenterImplMembersInjector;
    this.serviceProvider = serviceProvider;
    this.userIDProvider = userIDProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public FileUploadPresenterImpl get() {
    // Constructor arguments are resolved first, then member injection is applied to the finished
    // object.
    return MembersInjectors.injectMembers(
        fileUploadPresenterImplMembersInjector,
        new FileUploadPresenterImpl(serviceProvider.get(), userIDProvider.get(), activityProvider.get()));
  }

  public static Factory<FileUploadPresenterImpl> create(
      MembersInjector<FileUploadPresenterImpl> fileUploadPresenterImplMembersInjector,
      Provider<ApiService> serviceProvider,
      Provider<String> userIDProvider,
      Provider<Context> activityProvider) {
    return new FileUploadPresenterImpl_Factory(fileUploadPresenterImplMembersInjector, serviceProvider, userIDProvider, activityProvider);
  }
}
