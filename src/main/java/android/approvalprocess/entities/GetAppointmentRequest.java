/*
 * Identifies a single appointment to fetch by its ID string.
 */
package android.approvalprocess.entities;

public class GetAppointmentRequest {

    public String AppointmentID;
}
