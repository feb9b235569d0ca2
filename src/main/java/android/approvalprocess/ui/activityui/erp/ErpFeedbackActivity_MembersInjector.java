/*
 * Implements Dagger's MembersInjector for ErpFeedbackActivity. It fills the activity's mPresenter
 * field with the ErpModule that the given Provider returns each time injectMembers is called. A
 * null activity fails at once with a NullPointerException instead of being injected.
 */
package android.approvalprocess.ui.activityui.erp;

import android.approvalprocess.module.ErpModule;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class ErpFeedbackActivity_MembersInjector implements MembersInjector<ErpFeedbackActivity> {
  private final Provider<ErpModule> mPresenterProvider;

  public ErpFeedbackActivity_MembersInjector(Provider<ErpModule> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ErpFeedbackActivity> create(Provider<ErpModule> mPresenterProvider) {
    return new ErpFeedbackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ErpFeedbackActivity instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
