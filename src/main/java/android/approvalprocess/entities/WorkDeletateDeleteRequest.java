/*
 * Extends CommonRequest with one Type string, which is empty by default.
 */
package android.approvalprocess.entities;

import android.approvalprocess.entities.request.CommonRequest;

public class WorkDeletateDeleteRequest extends CommonRequest{

    public WorkDeletateDeleteRequest(){}

    public String Type = "";
}
