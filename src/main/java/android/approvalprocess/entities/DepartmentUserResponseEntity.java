/*
 * Department users result; Success starts true here, so a response that is never filled reads as
 * success.
 */
package android.approvalprocess.entities;

import java.util.List;

public class DepartmentUserResponseEntity {

    /*状态标识：true-成功；false-失败*/
    public Boolean Success = true;
    /*失败原因*/
    public String FaildMessage = "";
    /*用户信息*/
    public List<UserEntity> Users = null;
}
