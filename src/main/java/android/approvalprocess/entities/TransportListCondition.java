package android.approvalprocess.entities;

/**
 * Adds place and mode names to TransportListRequest, so it can be passed wherever that request
 * type is expected.
 */
public class TransportListCondition extends TransportListRequest {
    public String FromCityName;
    public String ToCityName;
    public String FromProvinceName;
    public String ToProvinceName;
    public String FromCountyName;
    public String ToCountyName;
    public String TransportModeName;
}
