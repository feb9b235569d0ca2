/*
 * User group reply; Success starts false, FaildMessage empty and Usergroups null.
 */
package android.approvalprocess.entities;

import java.util.List;

public class UsergroupResponseEntity {

    //是否成功
    public Boolean Success = false;
    //错误消息
    public String FaildMessage = "";
    //用户组列表
    public List<UsergroupEntity> Usergroups = null;
}
