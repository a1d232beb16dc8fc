// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.WalkStep, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * One step of a walking path: its points and its length in metres.
 */
public class WalkStep {
    private final List<LatLonPoint> polyline;
    private final float distance;

    public WalkStep(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }
}
