package android.approvalprocess.ui.activityui.WarehouseReview;

import android.approvalprocess.presenter.Impl.FileUploadPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Dagger injector that fills SelectContactUserActivity.mPresenter. The field must stay non-private
 * for the direct assignment below.
 */
public final class SelectContactUserActivity_MembersInjector
    implements MembersInjector<SelectContactUserActivity> {
  private final Provider<FileUploadPresenterImpl> mPresenterProvider;

  public SelectContactUserActivity_MembersInjector(
      Provider<FileUploadPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectContactUserActivity> create(
      Provider<FileUploadPresenterImpl> mPresenterProvider) {
    return new SelectContactUserActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectContactUserActivity instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
