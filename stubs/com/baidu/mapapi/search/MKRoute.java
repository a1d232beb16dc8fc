// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKRoute, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A route: its points from start to end.
 */
public class MKRoute {
    private final List<GeoPoint> points;

    public MKRoute(List<GeoPoint> points) {
        this.points = new ArrayList<GeoPoint>(points);
    }

    public List<GeoPoint> getPoints() {
        return points;
    }
}
