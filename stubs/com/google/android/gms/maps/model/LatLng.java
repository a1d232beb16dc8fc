// Stand-in for the Google Maps class com.google.android.gms.maps.model.LatLng (shrunk field names
// as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps.model;

import standin.map.Geo;

/**
 * An immutable point: {@link #b} is the latitude and {@link #c} the longitude, in degrees.
 */
public class LatLng implements Geo {
    /** Latitude. */
    public final double b;
    /** Longitude. */
    public final double c;

    public LatLng(double latitude, double longitude) {
        // Unlike Google Maps, latitude is not clamped and longitude is not wrapped.
        this.b = latitude;
        this.c = longitude;
    }

    @Override
    public double lat() {
        return b;
    }

    @Override
    public double lng() {
        return c;
    }
}
