// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.LatLng, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import standin.map.Geo;

/**
 * An immutable latitude/longitude pair in degrees (GCJ-02 on a real AMap).
 */
public class LatLng implements Geo {
    public final double latitude;
    public final double longitude;

    /**
     * Kept as given, unlike AMap, whose LatLng clamps latitude and wraps longitude into range.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double lat() {
        return latitude;
    }

    @Override
    public double lng() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }
}
