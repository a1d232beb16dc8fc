// Stand-in for the Baidu map SDK class com.baidu.mapapi.utils.DistanceUtil, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import standin.map.Geo;

/**
 * Distances between points.
 */
public class DistanceUtil {
    /** Great-circle (haversine) distance between the two points, in metres; -1 without both. */
    public static double getDistance(GeoPoint a, GeoPoint b) {
        return a == null || b == null ? -1 : Geo.distance(a, b);
    }
}
