package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Stand-in for HMS Location's FusedLocationProviderClient (not served by the registry here). The
 * HMS location service is outside this app, so a request is answered once, on the given looper,
 * from Android's LocationManager: the last known fix of the GPS provider first under high
 * accuracy (else of the network provider first), then of the others. With no fix known, or a
 * request for no reports, the callback is not called. The caller holds the location permission.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (request.numUpdates < 1) {
            return;
        }
        String[] providers = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        new Handler(looper).post(() -> {
            for (String provider : providers) {
                Location last = locationManager.getAllProviders().contains(provider)
                        ? locationManager.getLastKnownLocation(provider) : null;
                if (last != null) {
                    callback.onLocationResult(new LocationResult(Collections.singletonList(
                            new HWLocation(last.getLatitude(), last.getLongitude()))));
                    return;
                }
            }
        });
    }
}
