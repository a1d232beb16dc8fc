// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.WalkPath, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.route;

import java.util.List;

/**
 * One walking path: its steps.
 */
public class WalkPath {
    private final List<WalkStep> steps;

    public WalkPath(List<WalkStep> steps) {
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
