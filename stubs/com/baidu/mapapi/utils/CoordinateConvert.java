// Stand-in for the Baidu map SDK class com.baidu.mapapi.utils.CoordinateConvert, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code. The conversions are
// the published formulas (shared by the map stand-ins in standin.map.Geo): WGS-84 to GCJ-02
// (inside mainland China only) and GCJ-02 to BD-09.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import standin.map.Geo;

/**
 * Converts points to Baidu's BD-09 coordinates.
 */
public class CoordinateConvert {
    public static GeoPoint fromWgs84ToBaidu(GeoPoint wgs84) {
        double[] gcj = Geo.wgsToGcj(wgs84.lat(), wgs84.lng());
        return toGeoPoint(Geo.gcjToBd(gcj[0], gcj[1]));
    }

    public static GeoPoint fromGcjToBaidu(GeoPoint gcj) {
        return toGeoPoint(Geo.gcjToBd(gcj.lat(), gcj.lng()));
    }

    private static GeoPoint toGeoPoint(double[] latLng) {
        return new GeoPoint((int) Math.round(latLng[0] * 1E6), (int) Math.round(latLng[1] * 1E6));
    }
}
