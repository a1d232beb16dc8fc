// Stand-in for the Baidu map SDK class com.baidu.platform.comapi.basestruct.GeoPoint, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.platform.comapi.basestruct;

import standin.map.Geo;

/**
 * A point in micro-degrees (degrees times 1E6), latitude first.
 */
public class GeoPoint implements Geo {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    @Override
    public double lat() {
        return latitudeE6 / 1E6;
    }

    @Override
    public double lng() {
        return longitudeE6 / 1E6;
    }
}
