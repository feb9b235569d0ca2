/*
 * A position's id and name, both starting as empty strings.
 */
package android.approvalprocess.entities;

public class PositionEntity {
    public String PositionID;
    public String PositionName;

    public PositionEntity() {
        PositionID = "";
        PositionName = "";
    }
}
