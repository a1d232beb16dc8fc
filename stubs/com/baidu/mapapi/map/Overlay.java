// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

/**
 * Something drawn over the map; the kinds the app uses extend this.
 */
public class Overlay {
    /** Draws the overlay on the map view's canvas; this base draws nothing. */
    void draw(Canvas canvas, MapView mapView) {
    }
}
