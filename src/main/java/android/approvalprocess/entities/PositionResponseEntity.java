/*
 * Success starts false and Positions null, so a reply that is never filled reads as a failure with
 * no list.
 */
package android.approvalprocess.entities;

import java.util.List;

public class PositionResponseEntity {
    public Boolean Success;
    public String FaildMessage;
    public List<PositionEntity> Positions;

    public PositionResponseEntity() {
        Success = false;
        FaildMessage = "";
        Positions = null;
    }
}
