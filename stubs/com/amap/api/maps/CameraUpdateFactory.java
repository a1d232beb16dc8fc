// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.CameraUpdateFactory, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Makes camera moves.
 */
public class CameraUpdateFactory {
    /** Centres and zooms so that the rectangle fills the view less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds.southwest, bounds.northeast, padding);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null, null, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, null, 0);
    }
}
