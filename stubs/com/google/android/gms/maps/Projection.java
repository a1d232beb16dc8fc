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
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /** getVisibleRegion: the rectangle between the view's corners. */
    public VisibleRegion a() {
        LatLng nw = map.fromScreen(0, 0);
        LatLng se = map.fromScreen(map.view.getWidth(), map.view.getHeight());
        return new VisibleRegion(new LatLngBounds(new LatLng(se.b, nw.c), new LatLng(nw.b, se.c)));
    }
}
