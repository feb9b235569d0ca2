/*
 * A screen gets its fields filled by building this component with the application component and an
 * ActivityModule for itself, then calling the inject overload for its own class. Only the screens
 * listed below can be injected. The two Context getters differ only by qualifier, so a consumer
 * must name "Activity" or "Application" to get the one it means.
 */
package android.approvalprocess.injector.component;

import android.app.Activity;
import android.approvalprocess.AccountActivity;
import android.approvalprocess.DocumentDetail;
import android.approvalprocess.injector.ContextLife;
import android.approvalprocess.injector.PerActivity;
import android.approvalprocess.injector.module.ActivityModule;
import android.approvalprocess.ui.activityui.WarehouseReview.SelectContactUserActivity;
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewDetailActivity;
import android.approvalprocess.ui.activityui.WarehouseReview.WarehouseReviewListActivity;
import android.approvalprocess.ui.activityui.erp.ErpFeedbackActivity;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkDetailActivity;
import android.approvalprocess.ui.activityui.logistics.LogisticsWorkListActivity;
import android.approvalprocess.ui.activityui.logistics.TransportListActivity;
import android.approvalprocess.ui.activityui.warehouse.WarehouseConditionActivity;
import android.approvalprocess.ui.activityui.warehouse.WarehouseSearchActivity;
import android.content.Context;

import dagger.Component;

/**
 * Activity 注射器: one per screen, built on the ApplicationComponent (application context,
 * ApiService, user ID) plus the ActivityModule (the screen as Activity and "Activity" Context).
 * It puts a presenter into each screen listed here (DaggerActivityComponent).
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * The screen itself, seen as a Context. Its only difference from the application Context below
     * is the qualifier.
     */
    @ContextLife("Activity")
    Context getActivityContext();

    @ContextLife("Application")
    Context getApplicationContext();

    /**
     * The Activity the module was given. ActivityModule_ProvideActivityFactory turns a null into a
     * NullPointerException instead of returning it.
     */
    Activity getActivity();

    /**
     * The overload is chosen by the argument's static type. A screen that is not listed here has
     * no way to be injected through this component.
     */
    void inject(LogisticsWorkListActivity logisticsWorkListActivity);

    void inject(LogisticsWorkDetailActivity logisticsWorkDetailActivity);

    void inject(WarehouseReviewListActivity warehouseReviewListActivity);

    void inject(WarehouseReviewDetailActivity warehouseReviewDetailActivity);

    void inject(SelectContactUserActivity selectContactUserActivity);

    void inject(AccountActivity accountActivity);

    void inject(DocumentDetail documentDetail);

    void inject(WarehouseSearchActivity warehouseSearchActivity);

    void inject(TransportListActivity transportListActivity);

    void inject(WarehouseConditionActivity warehouseConditionActivity);

    void inject(ErpFeedbackActivity erpFeedbackActivity);
}
