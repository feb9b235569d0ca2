package com.baidu.aip.asrwakeup3.core.map;

/**
 * A latitude/longitude pair, as LocationUtil returns it (part of the speech module's map package,
 * not served by the registry here).
 */
public class Gps {
    private final double wgLat;
    private final double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
