/*
 * Reply listing a group's users as UserEntity objects; Users stays null until set.
 */
package android.approvalprocess.entities;

import java.util.List;

public class UsergroupUserResponseEntity {

    //是否成功
    public Boolean Success = false;
    //错误消息
    public String FaildMessage = "";
    //用户组下用户列表
    public List<UserEntity> Users = null;
}
