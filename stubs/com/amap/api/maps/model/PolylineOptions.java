// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.PolylineOptions, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import standin.map.Line;

/**
 * Builder of a line: its points, colour, width in pixels and whether it is dotted.
 */
public class PolylineOptions extends Line.Options<LatLng> {
    public PolylineOptions() {
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dotted) {
        this.dotted = dotted;
        return this;
    }
}
