// Stand-in for the Google Maps class com.google.android.gms.maps.model.VisibleRegion (shrunk field
// names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from
// the maker's code.
package com.google.android.gms.maps.model;

/**
 * The part of the world the map view shows: {@link #f} is its bounding rectangle.
 */
public class VisibleRegion {
    /** The rectangle the view shows. */
    public final LatLngBounds f;

    public VisibleRegion(LatLngBounds bounds) {
        this.f = bounds;
    }
}
