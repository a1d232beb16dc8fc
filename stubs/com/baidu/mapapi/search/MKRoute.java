// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKRoute, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A route: its points from start to end and its length in metres.
 */
public class MKRoute {
    private final List<GeoPoint> points;
    private final int distance;

    public MKRoute(List<GeoPoint> points, int distance) {
        this.points = new ArrayList<GeoPoint>(points);
        this.distance = distance;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public GeoPoint getStart() {
        return points.isEmpty() ? null : points.get(0);
    }

    public GeoPoint getEnd() {
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    public int getDistance() {
        return distance;
    }
}
