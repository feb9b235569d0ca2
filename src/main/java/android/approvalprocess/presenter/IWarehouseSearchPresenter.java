/*
 * Contract for a warehouse search driven by a single request object.
 */
package android.approvalprocess.presenter;

import android.approvalprocess.entities.WareHouseRequest;

public interface IWarehouseSearchPresenter {
    void getList(WareHouseRequest request);
}
