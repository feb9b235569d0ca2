/*
 * View callback that takes warehouse search items plus a flag separating refresh calls from other
 * loads.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.WareHourseSearchResult;

import com.android.library.base.IView;

import java.util.List;

public interface IWareHouseListView extends IView {
    /**
     * 刷新界面数据信息
     *
     * @param result  接口返回数据信息
     * @param isRefresh 是否刷新
     */
    void refresh(List<WareHourseSearchResult.WarehouseSearchItemsBean> result, boolean isRefresh);
}
