/*
 * Reply with success flag, failure message and user list; Users defaults to null.
 */
package android.approvalprocess.entities;

import java.util.List;

public class PositionUserResponseEntity {
    public Boolean Success = false;
    public String FaildMessage = "";
    public List<UserEntity> Users = null;
}
