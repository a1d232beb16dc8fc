// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.AMapUtils, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import standin.map.Geo;

/**
 * Map maths.
 */
public class AMapUtils {
    /** Great-circle (haversine) distance between the two points, in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) Geo.distance(a, b);
    }
}
