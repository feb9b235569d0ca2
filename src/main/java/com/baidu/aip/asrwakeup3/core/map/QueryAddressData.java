package com.baidu.aip.asrwakeup3.core.map;

import java.util.List;

/**
 * Answer of the Huawei Site reverse-geocode call (part of the speech module's map package, not
 * served by the registry here): the sites found near a point, each with its formatted address.
 * LocationData is the point asked about.
 */
public class QueryAddressData {
    private List<Site> sites;

    public List<Site> getSites() {
        return sites;
    }

    public static class Site {
        private String formatAddress;

        public String getFormatAddress() {
            return formatAddress;
        }
    }

    public static class LocationData {
        private double lat;
        private double lng;

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
