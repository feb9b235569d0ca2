package com.huawei.hms.location;

/**
 * Stand-in for HMS Location's HWLocation (not served by the registry here): a WGS84 position.
 */
public class HWLocation {
    private final double latitude;
    private final double longitude;

    public HWLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
