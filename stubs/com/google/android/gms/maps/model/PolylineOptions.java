// Stand-in for the Google Maps class com.google.android.gms.maps.model.PolylineOptions (shrunk
// method names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it,
// not from the maker's code.
package com.google.android.gms.maps.model;

import standin.map.Line;

/**
 * Builder of a line: its points, colour and width in pixels.
 */
public class PolylineOptions extends Line.Options<LatLng> {
    public PolylineOptions() {
    }

    /** addAll. */
    public PolylineOptions a(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    /** geodesic; the stand-in draws straight lines either way. */
    public PolylineOptions b(boolean geodesic) {
        return this;
    }

    /** color. */
    public PolylineOptions a(int color) {
        this.color = color;
        return this;
    }

    /** width. */
    public PolylineOptions a(float width) {
        this.width = width;
        return this;
    }
}
