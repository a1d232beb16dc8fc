// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.Projection, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Converts between map coordinates and pixels of the map view, for the current camera.
 */
public class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    public Point toScreenLocation(LatLng point) {
        float[] xy = view.toScreen(point);
        return new Point(Math.round(xy[0]), Math.round(xy[1]));
    }
}
