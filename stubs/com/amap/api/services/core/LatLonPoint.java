// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.core.LatLonPoint, written
// for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.core;

/**
 * A latitude/longitude pair used by the search services.
 */
public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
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
