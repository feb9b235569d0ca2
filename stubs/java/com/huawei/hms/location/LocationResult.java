package com.huawei.hms.location;

import java.util.List;

/**
 * Stand-in for HMS Location's LocationResult (not served by the registry here): the locations of
 * one report, oldest first.
 */
public class LocationResult {
    private final List<HWLocation> locations;

    public LocationResult(List<HWLocation> locations) {
        this.locations = locations;
    }

    public HWLocation getLastHWLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
