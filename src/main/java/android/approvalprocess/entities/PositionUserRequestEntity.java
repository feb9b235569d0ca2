/*
 * Request holding a single position id, empty by default.
 */
package android.approvalprocess.entities;

public class PositionUserRequestEntity {
    public String PositionID;

    public PositionUserRequestEntity() {
        PositionID = "";
    }
}
