// Stand-in for the Google Maps class com.google.android.gms.maps.model.PolylineOptions (shrunk
// method names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it,
// not from the maker's code.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of a line: its points, colour, width in pixels and whether it follows great circles.
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    int color = Color.BLACK;
    float width = 10f;
    boolean geodesic;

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
        this.geodesic = geodesic;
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
