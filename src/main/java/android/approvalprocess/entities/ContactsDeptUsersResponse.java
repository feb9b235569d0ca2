/*
 * Response adding a department-user list, null until filled.
 */
package android.approvalprocess.entities;

import java.util.List;

/**
 * 通讯录员工
 */
public class ContactsDeptUsersResponse extends BaseResponse {


    public List<ContactstUserItem> ContactsDeptUsersItems = null;
}
