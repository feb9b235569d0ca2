/*
 * Request carrying a TU_ID and an integer state.
 */
package android.approvalprocess.entities;

public class TrainApproveRequest {
    public String TU_ID;
    public int State;
}
