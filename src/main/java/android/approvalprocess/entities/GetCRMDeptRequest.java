/*
 * Carries a user code in a private field that has only a setter.
 */
package android.approvalprocess.entities;

public class GetCRMDeptRequest {

    private String UserCode;

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }
}
