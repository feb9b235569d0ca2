/*
 * Holds the application-wide providers built from one ApplicationModule, which the Builder
 * requires before build(). Consumers such as DaggerFragmentComponent read the context, the
 * ApiService and the user values only through the four getters, and each getter just asks its
 * provider.
 */
package android.approvalprocess.injector.component;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.injector.module.ApplicationModule;
import android.approvalprocess.injector.module.ApplicationModule_ProvideContextFactory;
import android.approvalprocess.injector.module.ApplicationModule_ProvideRetrofitServiceFactory;
import android.approvalprocess.injector.module.ApplicationModule_ProvideUserIDFactory;
import android.approvalprocess.injector.module.ApplicationModule_ProvideUserNameFactory;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-level injector, in the same form as DaggerActivityComponent. The context and the
 * ApiService are @Singleton (DoubleCheck caches the first result); the user ID and name are
 * unscoped and read again on every call, so a later login is seen.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Set once in initialize and never reassigned, so every getter works through the same provider
   * objects for the life of the component.
   */
  private Provider<Context> provideContextProvider;
  private Provider<String> provideUserIDProvider;
  private Provider<String> provideUserNameProvider;
  private Provider<ApiService> provideRetrofitServiceProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get() call provideContext; every later call returns that first
    // result, so all consumers share one Context.
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    // Not wrapped in DoubleCheck, so each getUserID() reads the USERID preference again through
    // provideUserID. Before login this gives "".
    this.provideUserIDProvider =
        ApplicationModule_ProvideUserIDFactory.create(builder.applicationModule);

    this.provideUserNameProvider =
        ApplicationModule_ProvideUserNameFactory.create(builder.applicationModule);

    // The ApiService is created on the first getRetrofitService() call, not when build() runs, and
    // that instance is reused afterwards.
    this.provideRetrofitServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitServiceFactory.create(builder.applicationModule));
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public String getUserID() {
    return provideUserIDProvider.get();
  }

  @Override
  public String getUserName() {
    return provideUserNameProvider.get();
  }

  @Override
  public ApiService getRetrofitService() {
    return provideRetrofitServiceProvider.get();
  }

  /**
   * MAApplication has no injected members, so this only hands the instance back.
   */
  @Override
  public MAApplication injectApplication(MAApplication application) {
    MembersInjectors.<MAApplication>noOp().injectMembers(application);
    return application;
  }

  /**
   * The ApplicationModule is required; build() throws IllegalStateException without it.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Preconditions.checkNotNull throws NullPointerException at once for a null module. That
      // leaves build() to catch only the case where this method was never called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
