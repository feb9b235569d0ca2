/*
 * Assigns AccountActivity's presenter from a Dagger provider; this runs inside the activity's
 * initInjector, so BaseActivity can attach the presenter right after.
 */
package android.approvalprocess;

import android.approvalprocess.presenter.Impl.AccountPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger injector that fills AccountActivity.mPresenter. The field must stay non-private for the
 * direct assignment below.
 */
public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<AccountPresenterImpl> mPresenterProvider;

  public AccountActivity_MembersInjector(Provider<AccountPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountActivity> create(
      Provider<AccountPresenterImpl> mPresenterProvider) {
    return new AccountActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    // A null activity fails here with this message rather than at the assignment.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Takes whatever the provider returns on this call; whether that is one shared instance or a
    // new one depends on its binding.
    instance.mPresenter = mPresenterProvider.get();
  }
}
