/*
 * Extends BaseResult with the state of two punch kinds, going to work and going off work, each as
 * a display name plus a can-punch flag. It also holds a list of coordinate points and an integer
 * range. DataBean holds one point as longitude and latitude doubles. Every accessor is a plain
 * getter or setter with no validation.
 */
package android.approvalprocess.entities;

import java.util.List;

public class PunchClockStateResult extends BaseResult {
    private String GoToWorkStateName;
    private boolean GoToWorkCanPunch;
    private String GoOffWorkStateName;
    private boolean GoOffWorkCanPunch;
    /**
     * Has no initializer, so it is null until set; code that loops over the points must handle a
     * missing list.
     */
    private List<DataBean> CoordinateItems;
    /**
     * Public as well as reachable through getRange and setRange, so direct writes bypass the
     * setter.
     */
    public int Range;

    public String getGoToWorkStateName() {
        return GoToWorkStateName;
    }

    public void setGoToWorkStateName(String goToWorkStateName) {
        GoToWorkStateName = goToWorkStateName;
    }

    public boolean isGoToWorkCanPunch() {
        return GoToWorkCanPunch;
    }

    public void setGoToWorkCanPunch(boolean goToWorkCanPunch) {
        GoToWorkCanPunch = goToWorkCanPunch;
    }

    public String getGoOffWorkStateName() {
        return GoOffWorkStateName;
    }

    public void setGoOffWorkStateName(String goOffWorkStateName) {
        GoOffWorkStateName = goOffWorkStateName;
    }

    public boolean isGoOffWorkCanPunch() {
        return GoOffWorkCanPunch;
    }

    public void setGoOffWorkCanPunch(boolean goOffWorkCanPunch) {
        GoOffWorkCanPunch = goOffWorkCanPunch;
    }

    public List<DataBean> getCoordinateItems() {
        return CoordinateItems;
    }

    public void setCoordinateItems(List<DataBean> coordinateItems) {
        CoordinateItems = coordinateItems;
    }

    public int getRange() {
        return Range;
    }

    public void setRange(int range) {
        Range = range;
    }

    /**
     * Both coordinates are primitive doubles, so a point whose values were never set reads as 0.0,
     * 0.0.
     */
    public static class DataBean {
        private double Longitude;
        private double Latitude;

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }
    }
}
