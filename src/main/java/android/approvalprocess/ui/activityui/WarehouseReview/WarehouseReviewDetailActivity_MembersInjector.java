/*
 * Sets a WarehouseReviewDetailActivity's mPresenter from a Provider of
 * WarehouseReviewDetailPresenterImpl. create and the constructor only store the provider, and each
 * injectMembers call asks it for a presenter.
 */
package android.approvalprocess.ui.activityui.WarehouseReview;

import android.approvalprocess.presenter.Impl.WarehouseReviewDetailPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class WarehouseReviewDetailActivity_MembersInjector implements MembersInjector<WarehouseReviewDetailActivity> {
  private final Provider<WarehouseReviewDetailPresenterImpl> mPresenterProvider;

  public WarehouseReviewDetailActivity_MembersInjector(
      Provider<WarehouseReviewDetailPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarehouseReviewDetailActivity> create(
      Provider<WarehouseReviewDetailPresenterImpl> mPresenterProvider) {
    return new WarehouseReviewDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarehouseReviewDetailActivity instance) {
    // A null instance fails with a NullPointerException carrying this message before the provider
    // is asked.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
