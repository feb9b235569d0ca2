/*
 * Request carrying only an ID, null until assigned.
 */
package android.approvalprocess.entities;

public class BaseDetailRequest {

    public String ID;
}
