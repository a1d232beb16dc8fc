// Stand-in for the Google Maps class com.google.android.gms.maps.CameraUpdateFactory (shrunk
// method names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it,
// not from the maker's code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera moves.
 */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, null, null, null, 0);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null, null, 0);
    }

    /** Centres and zooms so that the rectangle fills the view less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds.southwest, bounds.northeast, padding);
    }

    /** zoomTo. */
    public static CameraUpdate a(float zoom) {
        return new CameraUpdate(null, zoom, null, null, 0);
    }
}
