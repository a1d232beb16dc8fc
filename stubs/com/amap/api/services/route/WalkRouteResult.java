// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.WalkRouteResult,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * The walking paths found between a start and a target.
 */
public class WalkRouteResult {
    private final List<WalkPath> paths;
    private final LatLonPoint start;
    private final LatLonPoint target;

    public WalkRouteResult(List<WalkPath> paths, LatLonPoint start, LatLonPoint target) {
        this.paths = paths;
        this.start = start;
        this.target = target;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }
}
