// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.geocoder.RegeocodeQuery,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A reverse-geocoding question: a point (the stand-in answers for the point alone, whatever the
 * search radius and coordinate type).
 */
public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
