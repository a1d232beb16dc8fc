// Stand-in for the Google Maps class com.google.android.gms.maps.model.MarkerOptions (shrunk method
// names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from
// the maker's code.
package com.google.android.gms.maps.model;

import standin.map.Pin;

/**
 * Builder of a marker: position, image and anchor.
 */
public class MarkerOptions extends Pin.Options<LatLng> {
    public MarkerOptions() {
    }

    /** anchor: point of the image (0..1 of its width and height) that sits on the position. */
    public MarkerOptions a(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** title; the stand-in shows no info windows, so it is not kept. */
    public MarkerOptions a(String title) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
