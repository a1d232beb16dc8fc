// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationOverlay, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The my-location dot with its accuracy circle. Nothing is drawn while the position is 0,0.
 */
public class MyLocationOverlay extends Overlay {
    private final MapView mapView;
    private Drawable marker;
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    /** The dot's image; null draws a blue dot. */
    public void setMarker(Drawable marker) {
        this.marker = marker;
        mapView.postInvalidate();
    }

    /** Copies the data and redraws. */
    public void setData(LocationData data) {
        LocationData copy = null;
        if (data != null) {
            copy = new LocationData();
            copy.latitude = data.latitude;
            copy.longitude = data.longitude;
            copy.accuracy = data.accuracy;
            copy.speed = data.speed;
        }
        this.data = copy;
        mapView.postInvalidate();
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        LocationData d = data;
        if (d == null || (d.latitude == 0 && d.longitude == 0)) {
            return;
        }
        mapView.drawLocation(canvas, d.latitude, d.longitude, d.accuracy, Color.rgb(3, 145, 255), 0, 0, marker);
    }
}
