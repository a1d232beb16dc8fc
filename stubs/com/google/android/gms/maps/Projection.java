// Stand-in for the Google Maps class com.google.android.gms.maps.Projection (shrunk method names as
// GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * The map's view of the world for the current camera.
 */
public class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    /** getVisibleRegion: the rectangle between the view's corners. */
    public VisibleRegion a() {
        double[] nw = view.fromScreen(0, 0);
        double[] se = view.fromScreen(view.getWidth(), view.getHeight());
        return new VisibleRegion(new LatLngBounds(new LatLng(se[0], nw[1]), new LatLng(nw[0], se[1])));
    }
}
