/*
 * Dagger factory for the ApiService binding. Each get() calls the module's
 * provideRetrofitService() and passes the result through Preconditions.checkNotNull, so a null
 * from that method throws NullPointerException with the given message instead of being injected.
 * create() is the static entry that wraps a module in a new factory.
 */
package android.approvalprocess.injector.module;

import android.approvalprocess.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRetrofitServiceFactory
    implements Factory<ApiService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRetrofitServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideRetrofitServiceFactory(module);
  }
}
