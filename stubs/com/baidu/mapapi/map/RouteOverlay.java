// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.RouteOverlay, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a route found by a search: its line and a marker at the start and at the end.
 */
public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
    private List<GeoPoint> points = new ArrayList<GeoPoint>();

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(MKRoute route) {
        removeAll();
        points = route == null ? new ArrayList<GeoPoint>() : new ArrayList<GeoPoint>(route.getPoints());
        if (!points.isEmpty()) {
            addItem(new OverlayItem(points.get(0), "起点", ""));
            addItem(new OverlayItem(points.get(points.size() - 1), "终点", ""));
        }
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        mapView.drawLine(canvas, points, Color.argb(200, 6, 135, 255), 6 * mapView.density(), false);
        super.draw(canvas, mapView);
    }
}
