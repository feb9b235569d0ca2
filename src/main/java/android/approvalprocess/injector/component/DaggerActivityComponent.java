/*
 * Implements ActivityComponent by creating every provider once, in initialize, and reusing them
 * for all later requests. The activity Context and Activity come from ActivityModule and are
 * cached per component instance by DoubleCheck, while the application Context, ApiService and user
 * ID are fetched from the parent ApplicationComponent on each call. These feed presenter and
 * module providers, which back one MembersInjector per activity type, so each inject overload only
 * delegates to its injector. Instances are created solely through Builder, which demands both
 * dependencies before construction.
 */
package android.approvalprocess.injector.component;

import android.app.Activity;
import android.approvalprocess.AccountActivity;
import android.approvalprocess.AccountActivity_MembersInjector;
import android.approvalprocess.DocumentDetail;
import android.approvalprocess.DocumentDetail_MembersInjector;
import android.approvalprocess.api.ApiService;
import android.approvalprocess.injector.module.ActivityModule;
import android.approvalprocess.injector.module.ActivityModule_ProvideActivityFactory;
import android.approvalprocess.injector.module.ActivityModule_ProvideContextFactory;
import android.approvalprocess.module.ErpModule;
import android.approvalprocess.module.ErpModule_Factory;
import android.approvalprocess.module.LogisticsModule;
import android.approvalprocess.module.LogisticsModule_Factory;
import android.approvalprocess.module.WarehouseModule;
import android.approvalprocess.module.WarehouseModule_Factory;
import android.approvalprocess.presenter.Impl.AccountPresenterImpl;
import android.approvalprocess.presenter.Impl.AccountPresenterImpl_Factory;
import android.approvalprocess.presenter.Impl.DocumentDetailPresenterImpl;
import android.approvalprocess.presenter.Impl.DocumentDetailPresenterImpl_Factory;
import android.approvalprocess.presenter.Impl.FileUploadPresenterImpl;
import android.approvalprocess.presenter.Impl.FileUploadPresenterImpl_Factory;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailPresenterImpl;
import android.approvalprocess.presenter.Impl.WarehouseReviewDetailPresenterImpl_Factory;
import android.approvalprocess.presenter.Impl.WarehouseReviewListPresenterImpl;
import android.approvalprocess.presenter.Impl.WarehouseReviewListPresenterImpl_Factory;
import android.approvalprocess.presenter.Impl.WarehouseSearchPresenterImpl;
import android.approvalprocess.presenter.Impl.WarehouseSearchPresenterImpl_Factory;
import android.approvalprocess.presenter.Impl.WorkDetailPresenterImpl;
import android.approvalprocess.presenter.Impl.WorkDetailPresenterImpl_Factory;
import android.approvalprocess.presenter.Impl.WorkListPresenterImpl;
import android.approvalprocess.presenter.Impl.WorkListPresenterImpl_Factory;
import android.approvalprocess.ui.activityui.WarehouseReview.SelectContactUserActivity;
import android.approvalprocess.ui.activityui.WarehouseReview.SelectContactUserActivity_MembersInjector;
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewDetailActivity;
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewDetailActivity_MembersInjector;
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewListActivity;
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewListActivity_MembersInjector;
import android.approvalprocess.ui.activityui.erp.ErpFeedbackActivity;
import android.approvalprocess.ui.activityui.erp.ErpFeedbackActivity_MembersInjector;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkDetailActivity;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkDetailActivity_MembersInjector;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkListActivity;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkListActivity_MembersInjector;
import android.approvalprocess.ui.activityui.logistics.TransportListActivity;
import android.approvalprocess.ui.activityui.logistics.TransportListActivity_MembersInjector;
import android.approvalprocess.ui.activityui.warehouse.WarehouseConditionActivity;
import android.approvalprocess.ui.activityui.warehouse.WarehouseConditionActivity_MembersInjector;
import android.approvalprocess.ui.activityui.warehouse.WarehouseSearchActivity;
import android.approvalprocess.ui.activityui.warehouse.WarehouseSearchActivity_MembersInjector;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Activity Context from ActivityModule, wrapped in DoubleCheck so every get() on this component
   * returns the first value obtained.
   */
  private Provider<Context> provideContextProvider;
  /**
   * Application Context, looked up through the parent component on every get() and not cached
   * here.
   */
  private Provider<Context> getContextProvider;
  /**
   * Activity from ActivityModule, also memoized by DoubleCheck.
   */
  private Provider<Activity> provideActivityProvider;
  /**
   * ApiService taken from ApplicationComponent; passed to every presenter and module factory
   * below.
   */
  private Provider<ApiService> getRetrofitServiceProvider;
  private Provider<String> getUserIDProvider;
  /**
   * Each presenter or module provider below is paired with the MembersInjector of the activity
   * that receives it; the provider must be assigned before its injector is created.
   */
  private Provider<WorkListPresenterImpl> workListPresenterImplProvider;
  private MembersInjector<LogisticsWorkListActivity> logisticsWorkListActivityMembersInjector;
  private Provider<WorkDetailPresenterImpl> workDetailPresenterImplProvider;
  private MembersInjector<LogisticsWorkDetailActivity> logisticsWorkDetailActivityMembersInjector;
  private Provider<WarehouseReviewListPresenterImpl> warehouseReviewListPresenterImplProvider;
  private MembersInjector<WarehouseReviewListActivity> warehouseReviewListActivityMembersInjector;
  private Provider<WarehouseReviewDetailPresenterImpl>
      warehouseReviewDetailPresenterImplProvider;
  private MembersInjector<WarehouseReviewDetailActivity>
      warehouseReviewDetailActivityMembersInjector;
  private Provider<FileUploadPresenterImpl> fileUploadPresenterImplProvider;
  private MembersInjector<SelectContactUserActivity> selectContactUserActivityMembersInjector;
  private Provider<AccountPresenterImpl> accountPresenterImplProvider;
  private MembersInjector<AccountActivity> accountActivityMembersInjector;
  private Provider<DocumentDetailPresenterImpl> documentDetailPresenterImplProvider;
  private MembersInjector<DocumentDetail> documentDetailMembersInjector;
  private Provider<WarehouseSearchPresenterImpl> warehouseSearchPresenterImplProvider;
  private MembersInjector<WarehouseSearchActivity> warehouseSearchActivityMembersInjector;
  /**
   * LogisticsModule, WarehouseModule and ErpModule are supplied like the presenters: a factory
   * given ApiService, user ID and the application Context, consumed by one activity injector each.
   */
  private Provider<LogisticsModule> logisticsModuleProvider;
  private MembersInjector<TransportListActivity> transportListActivityMembersInjector;
  private Provider<WarehouseModule> warehouseModuleProvider;
  private MembersInjector<WarehouseConditionActivity>
      warehouseConditionActivityMembersInjector;
  private Provider<ErpModule> erpModuleProvider;
  private MembersInjector<ErpFeedbackActivity> erpFeedbackActivityMembersInjector;

  /**
   * Private: the only way in is Builder.build(), which has already checked that both dependencies
   * are set, so initialize reads them without null checks.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty Builder; both setters must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call receives the current value of the provider fields
   * it takes, so a provider assigned after a factory that uses it would leave that factory holding
   * null. The Context, Activity, ApiService and user ID providers therefore come first, then each
   * presenter or module provider before its injector.
   */
  private void initialize(final Builder builder) {
      // DoubleCheck memoizes the module's result, so getActivityContext and the presenters given
      // this provider share one Context per component.
      this.provideContextProvider =
        DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(builder.activityModule));

    // Anonymous Factory that captures builder.applicationComponent once, then asks it for the
    // Context on each get() without caching.
    this.getContextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            // A null from the parent becomes a NullPointerException with this message, because the
            // provision method is not marked @Nullable.
            return Preconditions.checkNotNull(
                applicationComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Activity is memoized the same way as the activity Context.
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Requested from the parent on each get(); whether repeated calls yield the same ApiService is
    // decided by the parent component, not here.
    this.getRetrofitServiceProvider =
        new Factory<ApiService>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                applicationComponent.getRetrofitService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // User ID is re-read from the parent on every get(), with the same null check.
    this.getUserIDProvider =
        new Factory<String>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public String get() {
            return Preconditions.checkNotNull(
                applicationComponent.getUserID(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // noOp() supplies a members injector that does nothing, so no field injection is applied to
    // the presenter; the other arguments are the ApiService, user ID and application Context
    // providers.
    this.workListPresenterImplProvider =
        WorkListPresenterImpl_Factory.create(
            MembersInjectors.<WorkListPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    // Takes the presenter provider assigned just above, so this line must stay after it.
    this.logisticsWorkListActivityMembersInjector =
        LogisticsWorkListActivity_MembersInjector.create(workListPresenterImplProvider);

    this.workDetailPresenterImplProvider =
        WorkDetailPresenterImpl_Factory.create(
            MembersInjectors.<WorkDetailPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    this.logisticsWorkDetailActivityMembersInjector =
        LogisticsWorkDetailActivity_MembersInjector.create(workDetailPresenterImplProvider);

    this.warehouseReviewListPresenterImplProvider =
        WarehouseReviewListPresenterImpl_Factory.create(
            MembersInjectors.<WarehouseReviewListPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    this.warehouseReviewListActivityMembersInjector =
        WarehouseReviewListActivity_MembersInjector.create(warehouseReviewListPresenterImplProvider);

    this.warehouseReviewDetailPresenterImplProvider =
        WarehouseReviewDetailPresenterImpl_Factory.create(
            MembersInjectors.<WarehouseReviewDetailPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    this.warehouseReviewDetailActivityMembersInjector =
        WarehouseReviewDetailActivity_MembersInjector.create(
            warehouseReviewDetailPresenterImplProvider);

    // Unlike the list, detail and search presenters, FileUploadPresenterImpl gets
    // provideContextProvider, the cached activity Context, instead of the application Context.
    this.fileUploadPresenterImplProvider =
        FileUploadPresenterImpl_Factory.create(
            MembersInjectors.<FileUploadPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            provideContextProvider);

    this.selectContactUserActivityMembersInjector =
        SelectContactUserActivity_MembersInjector.create(fileUploadPresenterImplProvider);

    // AccountPresenterImpl also receives the activity Context.
    this.accountPresenterImplProvider =
        AccountPresenterImpl_Factory.create(
            MembersInjectors.<AccountPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            provideContextProvider);

    this.accountActivityMembersInjector =
        AccountActivity_MembersInjector.create(accountPresenterImplProvider);

    // DocumentDetailPresenterImpl's factory takes only ApiService and user ID, with no Context
    // provider.
    this.documentDetailPresenterImplProvider =
        DocumentDetailPresenterImpl_Factory.create(
            MembersInjectors.<DocumentDetailPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider);

    this.documentDetailMembersInjector =
        DocumentDetail_MembersInjector.create(documentDetailPresenterImplProvider);

    this.warehouseSearchPresenterImplProvider =
        WarehouseSearchPresenterImpl_Factory.create(
            MembersInjectors.<WarehouseSearchPresenterImpl>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    this.warehouseSearchActivityMembersInjector =
        WarehouseSearchActivity_MembersInjector.create(warehouseSearchPresenterImplProvider);

    // Module factories follow the presenter pattern, with the application Context as third
    // dependency.
    this.logisticsModuleProvider =
        LogisticsModule_Factory.create(
            MembersInjectors.<LogisticsModule>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    this.transportListActivityMembersInjector =
        TransportListActivity_MembersInjector.create(logisticsModuleProvider);

    this.warehouseModuleProvider =
        WarehouseModule_Factory.create(
            MembersInjectors.<WarehouseModule>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    this.warehouseConditionActivityMembersInjector =
        WarehouseConditionActivity_MembersInjector.create(warehouseModuleProvider);

    this.erpModuleProvider =
        ErpModule_Factory.create(
            MembersInjectors.<ErpModule>noOp(),
            getRetrofitServiceProvider,
            getUserIDProvider,
            getContextProvider);

    this.erpFeedbackActivityMembersInjector =
        ErpFeedbackActivity_MembersInjector.create(erpModuleProvider);
  }

  /**
   * Returns the memoized activity Context, so repeated calls give the same object for this
   * component.
   */
  @Override
  public Context getActivityContext() {
    return provideContextProvider.get();
  }

  /**
   * Calls through to ApplicationComponent.getContext() each time and throws NullPointerException
   * if that returns null.
   */
  @Override
  public Context getApplicationContext() {
    return getContextProvider.get();
  }

  /**
   * Memoized Activity from ActivityModule.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Fills the activity's injected members from workListPresenterImplProvider. Java picks among the
   * inject overloads by the argument's declared type, so callers must pass the concrete activity
   * type for the matching injector to run.
   */
  @Override
  public void inject(LogisticsWorkListActivity workListActivity) {
    logisticsWorkListActivityMembersInjector.injectMembers(workListActivity);
  }

  @Override
  public void inject(LogisticsWorkDetailActivity logisticsWorkDetailActivity) {
    logisticsWorkDetailActivityMembersInjector.injectMembers(logisticsWorkDetailActivity);
  }

  @Override
  public void inject(WarehouseReviewListActivity warehouseReviewListActivity) {
    warehouseReviewListActivityMembersInjector.injectMembers(warehouseReviewListActivity);
  }

  @Override
  public void inject(WarehouseReviewDetailActivity warehouseReviewDetailActivity) {
    warehouseReviewDetailActivityMembersInjector.injectMembers(warehouseReviewDetailActivity);
  }

  /**
   * SelectContactUserActivity is served by FileUploadPresenterImpl, the presenter built with the
   * activity Context.
   */
  @Override
  public void inject(SelectContactUserActivity selectContactUserActivity) {
    selectContactUserActivityMembersInjector.injectMembers(selectContactUserActivity);
  }

  @Override
  public void inject(AccountActivity accountActivity) {
    accountActivityMembersInjector.injectMembers(accountActivity);
  }

  @Override
  public void inject(DocumentDetail documentDetail) {
    documentDetailMembersInjector.injectMembers(documentDetail);
  }

  @Override
  public void inject(WarehouseSearchActivity warehouseSearchActivity) {
    warehouseSearchActivityMembersInjector.injectMembers(warehouseSearchActivity);
  }

  /**
   * TransportListActivity receives LogisticsModule rather than a presenter.
   */
  @Override
  public void inject(TransportListActivity transportListActivity) {
    transportListActivityMembersInjector.injectMembers(transportListActivity);
  }

  @Override
  public void inject(WarehouseConditionActivity warehouseConditionActivity) {
    warehouseConditionActivityMembersInjector.injectMembers(warehouseConditionActivity);
  }

  /**
   * ErpFeedbackActivity's injector draws from erpModuleProvider.
   */
  @Override
  public void inject(ErpFeedbackActivity erpFeedbackActivity) {
    erpFeedbackActivityMembersInjector.injectMembers(erpFeedbackActivity);
  }

  /**
   * Collects the two required dependencies; each setter rejects null at once, and calling a setter
   * twice keeps the last value.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Example: builder().activityModule(m).build() passes the first check and fails the second
     * with IllegalStateException "android.approvalprocess.injector.component.ApplicationComponent
     * must be set". Each successful build makes a separate component with its own memoized Context
     * and Activity, and initialize runs before it is returned.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName()
            + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException for null, so a null module is reported here rather
     * than by build().
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Null is rejected here in the same way.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
