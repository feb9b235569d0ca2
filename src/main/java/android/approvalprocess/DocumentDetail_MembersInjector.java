/*
 * Dagger members injector that sets DocumentDetail's mPresenter to a presenter obtained from the
 * provider each time injectMembers runs, so the activity must be injected before it uses the
 * presenter.
 */
package android.approvalprocess;

import android.approvalprocess.presenter.Impl.DocumentDetailPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class DocumentDetail_MembersInjector implements MembersInjector<DocumentDetail> {
  private final Provider<DocumentDetailPresenterImpl> mPresenterProvider;

  public DocumentDetail_MembersInjector(Provider<DocumentDetailPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DocumentDetail> create(
      Provider<DocumentDetailPresenterImpl> mPresenterProvider) {
    return new DocumentDetail_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DocumentDetail instance) {
    // A null activity fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
