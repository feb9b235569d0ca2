/*
 * Only these four fragment types can be injected, and the overload is chosen by the argument's
 * static type.
 */
package android.approvalprocess.injector.component;

import android.approvalprocess.injector.PerFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewBaseInfoFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewGoodsFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewResultFragment;
import android.approvalprocess.ui.fragment.WarehouseReviewStoreFragment;

import dagger.Component;

/**
 * Fragment 注射器: built on the ApplicationComponent; puts a presenter into each fragment listed
 * here (DaggerFragmentComponent).
 */
@PerFragment
@Component(dependencies = ApplicationComponent.class)
public interface FragmentComponent {

    void inject(WarehouseReviewBaseInfoFragment warehouseReviewBaseInfoFragment);

    void inject(WarehouseReviewStoreFragment warehouseReviewStoreFragment);

    void inject(WarehouseReviewGoodsFragment warehouseReviewGoodsFragment);

    void inject(WarehouseReviewResultFragment warehouseReviewResultFragment);
}
