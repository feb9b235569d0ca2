package com.huawei.hms.location;

import android.app.Activity;

/**
 * Stand-in for HMS Location's LocationServices (not served by the registry here): gives the fused
 * location client, which here reads Android's LocationManager.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
