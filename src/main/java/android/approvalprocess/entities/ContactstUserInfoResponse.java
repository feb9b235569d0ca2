/*
 * Response adding one contact's details, null until assigned.
 */
package android.approvalprocess.entities;

/**
 * 联系人信息返回实体
 */

public class ContactstUserInfoResponse extends BaseResponse  {

    public ContactstUserInfoItem ContactstUserInfo = null;




}
