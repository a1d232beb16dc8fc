// Stand-in for the Baidu map SDK class com.baidu.mapapi.utils.CoordinateConvert, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code. The conversions are
// the published formulas: WGS-84 to GCJ-02 (inside mainland China only) and GCJ-02 to BD-09.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Converts points to Baidu's BD-09 coordinates.
 */
public class CoordinateConvert {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateConvert() {
    }

    public static GeoPoint fromWgs84ToBaidu(GeoPoint wgs84) {
        double[] gcj = wgsToGcj(wgs84.getLatitudeE6() / 1E6, wgs84.getLongitudeE6() / 1E6);
        return toGeoPoint(gcjToBd(gcj[0], gcj[1]));
    }

    public static GeoPoint fromGcjToBaidu(GeoPoint gcj) {
        return toGeoPoint(gcjToBd(gcj.getLatitudeE6() / 1E6, gcj.getLongitudeE6() / 1E6));
    }

    private static GeoPoint toGeoPoint(double[] latLng) {
        return new GeoPoint((int) Math.round(latLng[0] * 1E6), (int) Math.round(latLng[1] * 1E6));
    }

    /** {latitude, longitude} in BD-09 for a GCJ-02 point. */
    public static double[] gcjToBd(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
    }

    /** {latitude, longitude} in GCJ-02 for a WGS-84 point; points outside China are unchanged. */
    public static double[] wgsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[] { lat, lng };
        }
        double dLat = shiftLat(lng - 105.0, lat - 35.0);
        double dLng = shiftLng(lng - 105.0, lat - 35.0);
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] { lat + dLat, lng + dLng };
    }

    private static double shiftLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double shiftLng(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
