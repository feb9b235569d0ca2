package com.huawei.hms.location;

/**
 * Stand-in for HMS Location's LocationRequest (not served by the registry here): the accuracy
 * wanted and how many reports. High accuracy prefers the GPS provider's fix.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    int priority = PRIORITY_HIGH_ACCURACY;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
