/*
 * Fills the mPresenter field of a WarehouseReviewStoreFragment with an object taken from the
 * Provider given at construction. Each injectMembers call asks the Provider again rather than
 * reusing an earlier object.
 */
package android.approvalprocess.ui.fragment;

import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarehouseReviewStoreFragment_MembersInjector implements MembersInjector<WarehouseReviewStoreFragment> {
  private final Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider;

  public WarehouseReviewStoreFragment_MembersInjector(
      Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarehouseReviewStoreFragment> create(
      Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider) {
    return new WarehouseReviewStoreFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarehouseReviewStoreFragment instance) {
    // A null target fails at once, before the Provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so mPresenter must be visible to this package rather than
    // private.
    instance.mPresenter = mPresenterProvider.get();
  }
}
