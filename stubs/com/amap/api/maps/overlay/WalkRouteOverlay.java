// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.overlay.WalkRouteOverlay, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking path on a map: a line through its points with a marker at each end.
 */
public class WalkRouteOverlay {
    private static final int ROUTE_COLOR = Color.rgb(6, 135, 255);
    private static final float ROUTE_WIDTH = 12f;

    private final AMap map;
    private final List<LatLng> points = new ArrayList<LatLng>();
    private Polyline line;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * The context argument is ignored here, while the SDK overlay uses it to load its marker
     * images.
     */
    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        if (start != null) {
            points.add(toLatLng(start));
        }
        if (path != null && path.getSteps() != null) {
            for (WalkStep step : path.getSteps()) {
                if (step.getPolyline() != null) {
                    for (LatLonPoint p : step.getPolyline()) {
                        LatLng ll = toLatLng(p);
                        if (points.isEmpty() || !points.get(points.size() - 1).equals(ll)) {
                            points.add(ll);
                        }
                    }
                }
            }
        }
        if (target != null) {
            LatLng ll = toLatLng(target);
            if (points.isEmpty() || !points.get(points.size() - 1).equals(ll)) {
                points.add(ll);
            }
        }
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    public void addToMap() {
        removeFromMap();
        if (points.isEmpty()) {
            return;
        }
        // Only one plain line and two default markers titled at the ends are drawn; the SDK
        // overlay also puts a marker at each walking step and gives the start and end markers
        // their own images.
        line = map.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR).width(ROUTE_WIDTH));
        startMarker = map.addMarker(new MarkerOptions().position(points.get(0)).title("起点"));
        endMarker = map.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("终点"));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    /** Moves the camera so that the whole path is in view. */
    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        double south = points.get(0).latitude;
        double north = south;
        double west = points.get(0).longitude;
        double east = west;
        for (LatLng p : points) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(new LatLng(south, west), new LatLng(north, east)), 40));
    }
}
