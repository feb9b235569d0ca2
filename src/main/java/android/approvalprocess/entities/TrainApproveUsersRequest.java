/*
 * Request pairing a train id with a user id.
 */
package android.approvalprocess.entities;

public class TrainApproveUsersRequest {
    public String TrainID;
    public String UserID;
}
