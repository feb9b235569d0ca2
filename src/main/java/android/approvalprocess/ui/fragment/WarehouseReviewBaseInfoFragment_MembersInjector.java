/*
 * Dagger members injector that fills WarehouseReviewBaseInfoFragment's mPresenter field from a
 * provider. create wraps the given provider. injectMembers rejects a null fragment, then assigns
 * the presenter.
 */
package android.approvalprocess.ui.fragment;

import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarehouseReviewBaseInfoFragment_MembersInjector implements MembersInjector<WarehouseReviewBaseInfoFragment> {
  private final Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider;

  public WarehouseReviewBaseInfoFragment_MembersInjector(Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarehouseReviewBaseInfoFragment> create(Provider<WarehouseReviewDetailFragmentPresenterImpl> mPresenterProvider) {
    return new WarehouseReviewBaseInfoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarehouseReviewBaseInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so whether fragments share one presenter depends
    // on the provider.
    instance.mPresenter = mPresenterProvider.get();
  }
}
