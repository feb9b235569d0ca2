/*
 * User list, user type and field model. The list and the model start non-null and the type starts
 * as InvitePersonal, so a fresh instance can be read without null checks.
 */
package android.approvalprocess.entities;

import android.approvalprocess.enums.PersonalType;

import java.util.ArrayList;
import java.util.List;

public class SelectUsersEntity {
    public List<UserEntity> UserList = new ArrayList<UserEntity>();
    public PersonalType UserType = PersonalType.InvitePersonal;
    public FieldEntity FieldModel = new FieldEntity();
}
