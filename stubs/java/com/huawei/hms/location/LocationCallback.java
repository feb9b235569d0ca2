package com.huawei.hms.location;

/**
 * Stand-in for HMS Location's LocationCallback (not served by the registry here): receives the
 * locations found.
 */
public abstract class LocationCallback {
    public abstract void onLocationResult(LocationResult locationResult);
}
