package android.approvalprocess.injector.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUserIDFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUserIDFactory(ApplicationModule module) {
    this.module = module;
  }

  /**
   * A null from provideUserID() fails here with a NullPointerException carrying this message,
   * so it never reaches the class being injected.
   */
  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideUserID(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvideUserIDFactory(module);
  }
}
