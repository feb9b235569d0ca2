/*
 * View callback that receives a list of CRM department items.
 */
package android.approvalprocess.view;

import android.approvalprocess.entities.CRMDeptResult;

import com.android.library.base.IView;

import java.util.List;

public interface IAccountView extends IView {
    void refreshDept(List<CRMDeptResult.CRMDeptItemsBean> items);
}
