/*
 * Writes a WorkListPresenterImpl from the held Provider into LogisticsWorkListActivity.mPresenter
 * whenever injectMembers runs. create() is a static factory that does the same as the constructor.
 */
package android.approvalprocess.ui.activityui.logistics;

import android.approvalprocess.presenter.Impl.WorkListPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogisticsWorkListActivity_MembersInjector
    implements MembersInjector<LogisticsWorkListActivity> {
  private final Provider<WorkListPresenterImpl> mPresenterProvider;

  public LogisticsWorkListActivity_MembersInjector(
      Provider<WorkListPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LogisticsWorkListActivity> create(
      Provider<WorkListPresenterImpl> mPresenterProvider) {
    return new LogisticsWorkListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LogisticsWorkListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs only after the null check, so a null activity gets a NullPointerException and the
    // provider is never asked for a presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}
