/*
 * Reply with success flag, failure message and post list; Posts defaults to null.
 */
package android.approvalprocess.entities;

import java.util.List;

public class PostResponseEntity {
    public Boolean Success = false;
    public String FaildMessage = "";
    public List<PostEntity> Posts = null;
}
