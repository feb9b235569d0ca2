package android.approvalprocess.entities;

/**
 * 设备请求实体
 */
public class DevicesRequest {
    /**
     * 用户ID
     */
    public String UserID;
    /**
     * 原设备TOken
     */
    public String OldDeviceToken;
    /**
     * 新设备TOken
     */
    public String NewDeviceToken;
    /**
     * 设备类型：1-Android；2-iOS
     */
    public int DeviceType;
}
