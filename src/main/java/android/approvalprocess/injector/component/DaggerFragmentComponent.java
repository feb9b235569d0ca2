/*
 * Turns a FragmentComponent.inject call into member injection for the four warehouse review tabs.
 * Each tab has a members injector, and all four draw from one shared presenter factory. That
 * factory pulls the ApiService, the user ID and the application Context from the
 * ApplicationComponent at the moment it builds a presenter. Nothing is cached on this side, so a
 * presenter receives whatever user ID the preferences hold when its fragment is injected.
 */
package android.approvalprocess.injector.component;

import android.approvalprocess.api.ApiService;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailFragmentPresenterImpl_Factory;
import android.approvalprocess.ui.fragment.WarehouseReviewBaseInfoFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewBaseInfoFragment_MembersInjector;
import android.approvalprocess.ui.fragment.WarehouseReviewGoodsFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewGoodsFragment_MembersInjector;
import android.approvalprocess.ui.fragment.WarehouseReviewResultFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewResultFragment_MembersInjector;
import android.approvalprocess.ui.fragment.WarehouseReviewStoreFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewStoreFragment_MembersInjector;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fragment-level injector, in the same form as DaggerActivityComponent. The application context,
 * the ApiService and the user ID come from the ApplicationComponent; each inject call gives the
 * fragment a new WarehouseReviewDetailFragmentPresenterImpl.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Bridges to the application component. Each get() delegates to it, so any caching happens only
   * on that side.
   */
  private Provider<ApiService> getRetrofitServiceProvider;
  private Provider<String> getUserIDProvider;
  private Provider<Context> getContextProvider;
  /**
   * All four members injectors share this one provider. Because it is unscoped, two fragments
   * never share a presenter instance.
   */
  private Provider<WarehouseReviewDetailFragmentPresenterImpl>
      warehouseReviewDetailFragmentPresenterImplProvider;
  private MembersInjector<WarehouseReviewBaseInfoFragment>
      warehouseReviewBaseInfoFragmentMembersInjector;
  private MembersInjector<WarehouseReviewStoreFragment> warehouseReviewStoreFragmentMembersInjector;
  private MembersInjector<WarehouseReviewGoodsFragment> warehouseReviewGoodsFragmentMembersInjector;
  private MembersInjector<WarehouseReviewResultFragment>
      warehouseReviewResultFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order: each create(...) takes the provider fields as they stand at that moment.
   */
  private void initialize(final Builder builder) {
    // The three providers below call through to the application component on every get().
    this.getRetrofitServiceProvider =
        new Factory<ApiService>() {
          // Captured when the Factory is constructed, so every get() asks this same application
          // component.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ApiService get() {
            // A null from the application component fails here with a NullPointerException and
            // this message, rather than reaching a presenter constructor.
            return Preconditions.checkNotNull(
                applicationComponent.getRetrofitService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getUserIDProvider =
        new Factory<String>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public String get() {
            // Each get() asks for the user ID again. A fragment injected after login therefore
            // gets the signed-in user's ID, and one injected before login gets "".
            return Preconditions.checkNotNull(
                applicationComponent.getUserID(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getContextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Unscoped: every get() builds a new presenter, with no field injection (noOp).
    this.warehouseReviewDetailFragmentPresenterImplProvider =
        WarehouseReviewDetailFragmentPresenterImpl_Factory.create(
            MembersInjectors.<WarehouseReviewDetailFragmentPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    // Each members injector takes a presenter from the shared provider and sets it on the
    // fragment's injected member. The four are built the same way and differ only in the fragment
    // type.
    this.warehouseReviewBaseInfoFragmentMembersInjector =
        WarehouseReviewBaseInfoFragment_MembersInjector.create(
            warehouseReviewDetailFragmentPresenterImplProvider);

    this.warehouseReviewStoreFragmentMembersInjector =
        WarehouseReviewStoreFragment_MembersInjector.create(
            warehouseReviewDetailFragmentPresenterImplProvider);

    this.warehouseReviewGoodsFragmentMembersInjector =
        WarehouseReviewGoodsFragment_MembersInjector.create(
            warehouseReviewDetailFragmentPresenterImplProvider);

    this.warehouseReviewResultFragmentMembersInjector =
        WarehouseReviewResultFragment_MembersInjector.create(
            warehouseReviewDetailFragmentPresenterImplProvider);
  }

  @Override
  public void inject(WarehouseReviewBaseInfoFragment warehouseReviewBaseInfoFragment) {
    // Until this runs, the fragment's injected presenter is not set. Calling inject again on the
    // same fragment replaces its presenter with a fresh one.
    warehouseReviewBaseInfoFragmentMembersInjector.injectMembers(warehouseReviewBaseInfoFragment);
  }

  @Override
  public void inject(WarehouseReviewStoreFragment warehouseReviewStoreFragment) {
    warehouseReviewStoreFragmentMembersInjector.injectMembers(warehouseReviewStoreFragment);
  }

  @Override
  public void inject(WarehouseReviewGoodsFragment warehouseReviewGoodsFragment) {
    warehouseReviewGoodsFragmentMembersInjector.injectMembers(warehouseReviewGoodsFragment);
  }

  @Override
  public void inject(WarehouseReviewResultFragment warehouseReviewResultFragment) {
    warehouseReviewResultFragmentMembersInjector.injectMembers(warehouseReviewResultFragment);
  }

  /**
   * The ApplicationComponent is required; build() throws IllegalStateException without it.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FragmentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument fails here with NullPointerException. That leaves build() to catch only
      // the case where this method was never called.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
