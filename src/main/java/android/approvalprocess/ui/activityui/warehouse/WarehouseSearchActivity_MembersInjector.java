/*
 * Sets the presenter field of a WarehouseSearchActivity from a Provider, taking a value from it
 * each time injectMembers runs.
 */
package android.approvalprocess.ui.activityui.warehouse;

import android.approvalprocess.presenter.Impl.WarehouseSearchPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WarehouseSearchActivity_MembersInjector implements MembersInjector<WarehouseSearchActivity> {
  private final Provider<WarehouseSearchPresenterImpl> mPresenterProvider;

  public WarehouseSearchActivity_MembersInjector(
      Provider<WarehouseSearchPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarehouseSearchActivity> create(
      Provider<WarehouseSearchPresenterImpl> mPresenterProvider) {
    return new WarehouseSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarehouseSearchActivity instance) {
    // Fails fast on a null target instead of writing into nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this is a new or a shared presenter depends on how the provider was bound.
    instance.mPresenter = mPresenterProvider.get();
  }
}
