// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.WalkStep, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * One step of a walking path: its points.
 */
public class WalkStep {
    private final List<LatLonPoint> polyline;

    public WalkStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
