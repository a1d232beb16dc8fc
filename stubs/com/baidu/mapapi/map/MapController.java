// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapController, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Moves and zooms a {@link MapView}.
 */
public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /** Sets the zoom level, kept within 3..19, and returns the level set. */
    public float setZoom(float zoom) {
        mapView.zoom = mapView.clampZoom(zoom);
        mapView.postInvalidate();
        return mapView.zoom;
    }

    /** Zooms so that a span of these many micro-degrees fits in the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        mapView.fitSpan(Math.abs(latSpanE6) / 1E6, Math.abs(lonSpanE6) / 1E6);
    }

    /** Moves the centre to the point, then tells the listener the move has finished. */
    public void animateTo(GeoPoint point) {
        // The centre jumps at once in this stub; the Baidu SDK animates the move.
        mapView.moveTo(point);
        mapView.post(new Runnable() {
            @Override
            public void run() {
                mapView.animationFinished();
            }
        });
    }

    /** Whether taps reach the overlays. */
    public void enableClick(boolean enable) {
        mapView.clickEnabled = enable;
    }

    public void setCenter(GeoPoint point) {
        mapView.moveTo(point);
    }
}
