/*
 * Injects the fragment's presenter: the provider is stored at construction or through create, and
 * each injectMembers call rejects a null fragment with a NullPointerException, then assigns
 * mPresenter from that provider.
 */
package android.approvalprocess.ui.fragment;

import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class WarehouseReviewGoodsFragment_MembersInjector implements MembersInjector<WarehouseReviewGoodsFragment> {
  private final Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider;

  public WarehouseReviewGoodsFragment_MembersInjector(
      Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarehouseReviewGoodsFragment> create(
      Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider) {
    return new WarehouseReviewGoodsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarehouseReviewGoodsFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // get() is called once per injection, so whether fragments share a presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}
