// Stand-in for the Google Maps class com.google.android.gms.maps.model.LatLngBounds (shrunk method
// names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not
// from the maker's code.
package com.google.android.gms.maps.model;

/**
 * A rectangle given by its south-west and north-east corners.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** contains: true when the point lies inside the rectangle, borders included. */
    public boolean a(LatLng point) {
        // Google Maps also matches bounds that cross the 180° meridian; here such bounds contain
        // no point.
        return point.b >= southwest.b && point.b <= northeast.b && point.c >= southwest.c && point.c <= northeast.c;
    }
}
