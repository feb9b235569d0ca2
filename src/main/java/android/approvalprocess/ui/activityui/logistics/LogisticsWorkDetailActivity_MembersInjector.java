/*
 * Supplies LogisticsWorkDetailActivity with its WorkDetailPresenterImpl through Dagger's
 * MembersInjector contract. The provider is held from construction, and each injectMembers call
 * asks it for a presenter and writes that presenter into the activity's mPresenter field.
 */
package android.approvalprocess.ui.activityui.logistics;

import android.approvalprocess.presenter.Impl.WorkDetailPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogisticsWorkDetailActivity_MembersInjector
    implements MembersInjector<LogisticsWorkDetailActivity> {
  private final Provider<WorkDetailPresenterImpl> mPresenterProvider;

  public LogisticsWorkDetailActivity_MembersInjector(
      Provider<WorkDetailPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LogisticsWorkDetailActivity> create(
      Provider<WorkDetailPresenterImpl> mPresenterProvider) {
    return new LogisticsWorkDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LogisticsWorkDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null activity is refused before the provider is touched. Whether get() returns a new or a
    // shared presenter depends on how the provider is bound.
    instance.mPresenter = mPresenterProvider.get();
  }
}
