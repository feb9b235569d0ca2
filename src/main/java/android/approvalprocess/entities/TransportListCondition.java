package android.approvalprocess.entities;

/**
 * A TransportListRequest with its place and mode names (the parent's own fields), so it can be
 * passed wherever that request type is expected.
 */
public class TransportListCondition extends TransportListRequest {
}
