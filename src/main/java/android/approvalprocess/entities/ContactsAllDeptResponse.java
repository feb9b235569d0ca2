package android.approvalprocess.entities;

import java.util.List;

/**
 * 全部部门员工
 */

public class ContactsAllDeptResponse extends BaseResponse {

 /**
  * Starts null; each element holds three lists that are created on first access.
  */
 public List<ContactsAllDeptResult> ContactsAllDeptItems = null;

}
