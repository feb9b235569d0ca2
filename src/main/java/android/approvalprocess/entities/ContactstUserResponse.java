/*
 * Search response adding a list of matching contacts, null until set.
 */
package android.approvalprocess.entities;

import java.util.List;

/**
 * 联系人返回实体
 */

public class ContactstUserResponse extends BaseResponse {

    public List<ContactstUserItem> ContactstUserItems = null;
}
