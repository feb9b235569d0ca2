/*
 * Asks for the reports of one user ID.
 */
package android.approvalprocess.entities;

public class GetReportsRequest {

    public String UserId;
}
