// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.Polyline, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import standin.map.Line;
import standin.map.Pin;

/**
 * A line on an AMap. Changes are drawn by the map view that owns it.
 */
public class Polyline extends Line<LatLng> {
    public Polyline(Pin.Host host, PolylineOptions options) {
        set(host, options);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.changed(this);
    }

    public void remove() {
        host.removed(this);
    }
}
