// Stand-in for the Google Maps class com.google.android.gms.maps.model.MarkerOptions (shrunk method
// names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from
// the maker's code.
package com.google.android.gms.maps.model;

/**
 * Builder of a marker: position, title, image and anchor.
 */
public class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;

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

    /** title. */
    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
