/*
 * Sets the presenter field of WarehouseConditionActivity from a provider supplied at construction.
 */
package android.approvalprocess.ui.activityui.warehouse;

import android.approvalprocess.module.WarehouseModule;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarehouseConditionActivity_MembersInjector implements MembersInjector<WarehouseConditionActivity> {
  private final Provider<WarehouseModule> mPresenterProvider;

  public WarehouseConditionActivity_MembersInjector(Provider<WarehouseModule> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarehouseConditionActivity> create(
      Provider<WarehouseModule> mPresenterProvider) {
    return new WarehouseConditionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarehouseConditionActivity instance) {
    // A null target fails fast with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once, so whether activities share one WarehouseModule depends on
    // the provider passed in.
    instance.mPresenter = mPresenterProvider.get();
  }
}
