/*
 * Carries a message ID and a flag for marking all messages read, on top of the fields inherited
 * from CommonRequest.
 */
package android.approvalprocess.request;

import android.approvalprocess.entities.request.CommonRequest;

public class MessageReadRequest extends CommonRequest {
    //消息ID
    public String MessageID;
    //是否全部已读
    public boolean  IsAll;
}
