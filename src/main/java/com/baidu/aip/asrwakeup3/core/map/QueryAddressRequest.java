package com.baidu.aip.asrwakeup3.core.map;

/**
 * Body of the Huawei Site reverse-geocode call (part of the speech module's map package, not
 * served by the registry here): {"location":{"lat":..,"lng":..}}.
 */
public class QueryAddressRequest {
    private QueryAddressData.LocationData location;

    public void setLocation(QueryAddressData.LocationData location) {
        this.location = location;
    }
}
