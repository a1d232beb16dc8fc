// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Geometry, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * The shape of a {@link Graphic}; GeneBook draws lines only.
 */
public class Geometry {
    private GeoPoint[] line = new GeoPoint[0];

    public Geometry() {
    }

    /** Makes the shape a line through the points (copied). */
    public void setPolyLine(GeoPoint[] points) {
        line = points == null ? new GeoPoint[0] : points.clone();
    }

    GeoPoint[] getLine() {
        return line;
    }
}
