// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.CameraUpdate, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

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
