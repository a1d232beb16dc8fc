// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.WalkPath, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.route;

import java.util.List;

/**
 * One walking path: its steps and its length in metres.
 */
public class WalkPath {
    private final List<WalkStep> steps;
    private final float distance;

    public WalkPath(List<WalkStep> steps, float distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }
}
