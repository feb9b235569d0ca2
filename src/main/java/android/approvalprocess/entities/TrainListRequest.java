/*
 * Request with a page index and a user id.
 */
package android.approvalprocess.entities;

public class TrainListRequest {
    public int PageIndex;
    public String UserID;
}
