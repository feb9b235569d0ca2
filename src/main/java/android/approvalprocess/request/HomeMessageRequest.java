/*
 * Carries a message status on top of the fields inherited from CommonRequest.
 */
package android.approvalprocess.request;

import android.approvalprocess.entities.request.CommonRequest;

public class HomeMessageRequest  extends CommonRequest {
    //消息状态
    public int Status;
}
