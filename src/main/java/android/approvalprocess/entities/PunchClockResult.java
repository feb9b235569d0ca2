/*
 * Extends BaseResult with a punch state name, a flag for whether a punch is allowed, and an
 * integer type. Each is a private field behind a plain getter and setter, with no checks or
 * derived values.
 */
package android.approvalprocess.entities;

public class PunchClockResult extends BaseResult {
    private String StateName;
    private boolean CanPunch;
    private int type;

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public boolean isCanPunch() {
        return CanPunch;
    }

    public void setCanPunch(boolean canPunch) {
        CanPunch = canPunch;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
