/*
 * Update-check request wrapping one integer client version, set by the constructor and changeable
 * through the setter.
 */
package android.approvalprocess.entities;

/**
 * App更新请求实体
 */
public class AppUpdateRequest {
    private int ClientVersion;

    public AppUpdateRequest(int version) {
        ClientVersion = version;
    }

    public int getClientVersion() {
        return ClientVersion;
    }

    public void setClientVersion(int clientVersion) {
        ClientVersion = clientVersion;
    }
}
