/*
 * Fills TransportListActivity's mPresenter, typed here as a LogisticsModule, from the Provider
 * captured at construction. create() only wraps the constructor.
 */
package android.approvalprocess.ui.activityui.logistics;

import android.approvalprocess.module.LogisticsModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransportListActivity_MembersInjector
    implements MembersInjector<TransportListActivity> {
  private final Provider<LogisticsModule> mPresenterProvider;

  public TransportListActivity_MembersInjector(
      Provider<LogisticsModule> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TransportListActivity> create(
      Provider<LogisticsModule> mPresenterProvider) {
    return new TransportListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TransportListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider once, so injecting the same activity twice replaces the earlier
    // presenter reference.
    instance.mPresenter = mPresenterProvider.get();
  }
}
