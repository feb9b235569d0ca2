/*
 * Request pairing a record ID with a user id.
 */
package android.approvalprocess.entities;

public class TrainDetailRequest {
    public String ID;
    public String UserID;
}
