// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKWalkingRouteResult, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a walking search: its plans and start.
 */
public class MKWalkingRouteResult {
    private final List<MKRoutePlan> plans;
    private final MKPlanNode start;

    public MKWalkingRouteResult(List<MKRoutePlan> plans, MKPlanNode start) {
        this.plans = new ArrayList<MKRoutePlan>(plans);
        this.start = start;
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
