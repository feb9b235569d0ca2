/*
 * Response adding a department list that reuses ContactsAllDeptResult's nested item bean.
 */
package android.approvalprocess.entities;

import java.util.List;

/**
 * 全部部门员工
 */

public class ContactsAllDeptResponse extends BaseResponse {

 public List<ContactsAllDeptResult.ContactsAllDeptItemsBean> ContactsAllDeptItems = null;

}
