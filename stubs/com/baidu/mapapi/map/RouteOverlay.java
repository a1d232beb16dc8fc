// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.RouteOverlay, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a route found by a search: its line and a marker at the start and at the end.
 */
public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
    private List<GeoPoint> points = new ArrayList<GeoPoint>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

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
        if (points.size() > 1) {
            path.reset();
            for (int i = 0; i < points.size(); i++) {
                float[] xy = mapView.toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6 * mapView.density());
            paint.setColor(Color.argb(200, 6, 135, 255));
            canvas.drawPath(path, paint);
        }
        super.draw(canvas, mapView);
    }
}
