// Stand-in for the Google Maps class com.google.android.gms.maps.CameraUpdate, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: to a centre (with or without a zoom), to a zoom only, or to fit a rectangle.
 */
public class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
