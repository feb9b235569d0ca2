/*
 * Sets a WarehouseReviewListActivity's mPresenter from a Provider of
 * WarehouseReviewListPresenterImpl. create and the constructor only store the provider, and each
 * injectMembers call asks it for a presenter.
 */
package android.approvalprocess.ui.activityui.WarehouseReview;

import android.approvalprocess.presenter.Impl.WarehouseReviewListPresenterImpl;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class WarehouseReviewListActivity_MembersInjector implements MembersInjector<WarehouseReviewListActivity> {
  private final Provider<WarehouseReviewListPresenterImpl> mPresenterProvider;

  public WarehouseReviewListActivity_MembersInjector(
      Provider<WarehouseReviewListPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarehouseReviewListActivity> create(
      Provider<WarehouseReviewListPresenterImpl> mPresenterProvider) {
    return new WarehouseReviewListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarehouseReviewListActivity instance) {
    // A null instance fails with a NullPointerException carrying this message before the provider
    // is asked.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
