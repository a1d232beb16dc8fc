// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.MarkerOptions, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import standin.map.Pin;

/**
 * Builder of a marker: position, title, image, anchor and whether it can be dragged.
 */
public class MarkerOptions extends Pin.Options<LatLng> {
    String title;
    boolean draggable;

    public MarkerOptions() {
    }

    /** Point of the image (0..1 of its width and height) that sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
